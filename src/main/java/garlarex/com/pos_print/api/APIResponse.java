/*
 * Gson fills these fields by their names, with no SerializedName, so each underscored name has to
 * match the server's key exactly. Renaming a field silently leaves it null. Keys missing from a
 * reply also leave their lists null, so callers must check a list for null before iterating it.
 * Only the getters are public; nothing here writes the fields after parsing.
 */
package garlarex.com.pos_print.api;

import java.util.List;

import garlarex.com.pos_print.api.model.Branches;
import garlarex.com.pos_print.api.model.Categories;
import garlarex.com.pos_print.api.model.CustomerDetails;
import garlarex.com.pos_print.api.model.Departments;
import garlarex.com.pos_print.api.model.Discounts;
import garlarex.com.pos_print.api.model.FloorDetails;
import garlarex.com.pos_print.api.model.Gst;
import garlarex.com.pos_print.api.model.Modules;
import garlarex.com.pos_print.api.model.Offers;
import garlarex.com.pos_print.api.model.Products;
import garlarex.com.pos_print.api.model.ShopDetails;
import garlarex.com.pos_print.api.model.SubCategory;
import garlarex.com.pos_print.api.model.TableDetails;
import garlarex.com.pos_print.api.model.Taxes;
import garlarex.com.pos_print.api.model.Units;
import garlarex.com.pos_print.api.model.UserRole;
import garlarex.com.pos_print.api.model.Users;

/**
 * The server's answer: an error flag, a message and the record; get_sync also carries the lists of
 * every table changed since the last sync.
 */
public class APIResponse<T> {
    private boolean error;
    private String message;
    /**
     * The record typed by the call's own declaration, APIResponse<Products> for example; null when
     * the reply carries no data key.
     */
    private T data;
    private List<ShopDetails> shops;
    private List<Branches> branches;
    private List<Products> products;
    private List<Modules> modules;
    private List<Departments> departments;
    private List<FloorDetails> floors;
    private List<TableDetails> tables;
    private List<Offers> offers;
    private List<Discounts> discounts;
    private List<Taxes> taxes;
    private List<Gst> gsts;
    private List<CustomerDetails> customers;
    private List<Categories> categories;
    /**
     * Named after the JSON key; a field named subCategories would no longer be filled.
     */
    private List<SubCategory> sub_categories;
    private List<Units> units;
    private List<UserRole> user_roles;
    private List<Users> users;
    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    private String last_sync_date;

    public boolean isError() { return error; }
    public String getMessage() { return message; }
    public T getData() { return data; }
    public List<ShopDetails> getShops() { return shops; }
    public List<Branches> getBranches() { return branches; }
    public List<Products> getProducts() { return products; }
    public List<Modules> getModules() { return modules; }
    public List<Departments> getDepartments() { return departments; }
    public List<FloorDetails> getFloors() { return floors; }
    public List<TableDetails> getTables() { return tables; }
    public List<Offers> getOffers() { return offers; }
    public List<Discounts> getDiscounts() { return discounts; }
    public List<Taxes> getTaxes() { return taxes; }
    public List<Gst> getGsts() { return gsts; }
    public List<CustomerDetails> getCustomers() { return customers; }
    public List<Categories> getCategories() { return categories; }
    public List<SubCategory> getSub_categories() { return sub_categories; }
    public List<Units> getUnits() { return units; }
    public List<UserRole> getUser_roles() { return user_roles; }
    public List<Users> getUsers() { return users; }
    public String getLast_sync_date() { return last_sync_date; }
}

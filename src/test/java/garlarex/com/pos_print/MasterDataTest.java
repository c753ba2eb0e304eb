/*
 * Each test walks one kind of master data through the same cycle. It adds an item from the list's
 * add button, opens it from the list row and edits it. It then opens it again by the edited value
 * and deletes it, after which the list must show its empty view. Finding the row by the new value
 * proves the edit was saved. The last test checks that missing required fields show an error and
 * start no screen.
 */
package garlarex.com.pos_print;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Discounts, taxes, GST, customers and suppliers: each added, edited and deleted through its screens. */
public class MasterDataTest extends MasterDataBase {

    @Test
    public void discountAddEditDelete() {
        Activity list = tap(atHome(), "Discounts");
        Activity add = submit(list, R.id.fabAddDiscount);
        type(add, R.id.etDiscountName, "Festival");
        type(add, R.id.etDiscountValue, "10");
        pick(add, R.id.atvDiscountType, 0);
        // Saving returns the list, and tapping the new row's name opens its edit form.
        Activity edit = tap(submit(add, R.id.fabSubmit), "Festival");
        type(edit, R.id.etDiscountName, "Winter");
        // The second save returns the list; the row is found by the edited name, the item deleted,
        // and the list must then be empty.
        waitEmpty(delete(tap(submit(edit, R.id.fabSubmit), "Winter")));
    }

    @Test
    public void taxAddEditDelete() {
        Activity list = tap(atHome(), "Taxes");
        Activity add = submit(list, R.id.fab_add_tax);
        type(add, R.id.etTaxName, "Vat");
        type(add, R.id.etTaxPercent, "5");
        Activity edit = tap(submit(add, R.id.fabSubmit), "Vat");
        type(edit, R.id.etTaxPercent, "7.5");
        // The row is found by the edited percent, so the change to 7.5 must show in the list.
        waitEmpty(delete(tap(submit(edit, R.id.fabSubmit), "7.5")));
    }

    @Test
    public void gstAddEditDelete() {
        Activity list = tap(atHome(), "Gst");
        Activity add = submit(list, R.id.fabAddGst);
        type(add, R.id.etGstName, "Gst 18");
        type(add, R.id.etSgst, "9");
        type(add, R.id.etCgst, "9");
        // The row is found by 18.0, the sum of the two typed rates (9 + 9); after IGST 1 is added
        // it reads 19.0 (18 + 1).
        Activity edit = tap(submit(add, R.id.fabSubmit), "18.0");
        type(edit, R.id.etIgst, "1");
        waitEmpty(delete(tap(submit(edit, R.id.fabSubmit), "19.0")));
    }

    @Test
    public void customerAddEditDelete() {
        Activity list = tap(atHome(), "Customers");
        Activity add = submit(list, R.id.fabAddCustomer);
        type(add, R.id.etCustomerName, "Mia");
        type(add, R.id.etMobile, "5550123");
        type(add, R.id.etAddress, "2 Low Road");
        type(add, R.id.etEmail, "mia@example.com");
        Activity edit = tap(submit(add, R.id.fabSubmit), "Mia");
        type(edit, R.id.etMobile, "5550999");
        waitEmpty(delete(tap(submit(edit, R.id.fabSubmit), "5550999")));
    }

    @Test
    public void supplierAddEditDelete() {
        // Suppliers are reached from the home of an account on the ultimate plan, built by
        // atHomeUltimate.
        Activity list = tap(atHomeUltimate(), "Suppliers");
        Activity add = submit(list, R.id.fabAddSupplier);
        type(add, R.id.etSupplierName, "Acme");
        type(add, R.id.etPhone, "5550444");
        type(add, R.id.etAddress, "3 Mill Lane");
        Activity edit = tap(submit(add, R.id.fabSubmit), "Acme");
        type(edit, R.id.etPhone, "5550555");
        waitEmpty(delete(tap(submit(edit, R.id.fabSubmit), "5550555")));
    }

    @Test
    public void discountAndCustomerNeedTheirFields() {
        Activity home = atHome();
        Activity add = submit(tap(home, "Discounts"), R.id.fabAddDiscount);
        type(add, R.id.etDiscountName, "Festival");
        type(add, R.id.etDiscountValue, "10");
        add.findViewById(R.id.fabSubmit).performClick();
        // The discount type was left unpicked, so its drop-down must carry an error and no screen
        // may start.
        assertNotNull(error(add, R.id.atvDiscountType));
        assertNull(Shadows.shadowOf(add).getNextStartedActivity());
        // Closes the refused form so the customer steps start again from home.
        add.finish();

        Activity cust = submit(tap(home, "Customers"), R.id.fabAddCustomer);
        type(cust, R.id.etCustomerName, "Mia");
        type(cust, R.id.etMobile, "5550123");
        cust.findViewById(R.id.fabSubmit).performClick();
        // The address was left empty, so its field must carry the error.
        assertNotNull(error(cust, R.id.etAddress));
        assertNull(Shadows.shadowOf(cust).getNextStartedActivity());
    }
}

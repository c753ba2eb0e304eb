/*
 * Maps the layouts of this app to the binding classes that wrap them, for the androidx data
 * binding runtime. A request comes in with a layout resource id, which INTERNAL_LAYOUT_ID_LOOKUP
 * turns into a small local number from 1 to 35. A switch on that number checks the root view's tag
 * against the expected "layout/<name>_0" string and builds the matching binding object.
 * getLayoutId runs the reverse path, from a tag string back to a resource id, and
 * convertBrIdToString turns a small binding property id into its property name. All three lookup
 * tables are filled once in static initializers and are only read after that, so each layout must
 * be entered consistently in every place that lists it.
 */
package garlarex.com.pos_print;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garlarex.com.pos_print.databinding.ActivityBranchAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityCatAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityCustomerAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityDiscountAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityFinalOrderBindingImpl;
import garlarex.com.pos_print.databinding.ActivityFloorAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityGstAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityOfferAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityProductAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityRegisterBindingImpl;
import garlarex.com.pos_print.databinding.ActivityShopUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityStockAddBindingImpl;
import garlarex.com.pos_print.databinding.ActivitySubCatAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivitySupplierAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityTableAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityTaxAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ActivityUserAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentBranchAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentCatAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentCustomerAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentDiscountAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentFloorAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentGstAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentOfferAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentProductAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentShopUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentStockAddBindingImpl;
import garlarex.com.pos_print.databinding.ContentSubCatAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentSubscriptionBindingImpl;
import garlarex.com.pos_print.databinding.ContentSupplierAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentTableAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentTaxAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.ContentUserAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.LayoutExpenseAddUpdateBindingImpl;
import garlarex.com.pos_print.databinding.LayoutSpinUserRoleBindingImpl;

/**
 * Holds no instance state; every method reads only the static tables, so one instance behaves the
 * same as any other. collectDependencies adds the base adapters mapper next to this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 35 and start at 1 on purpose: SparseIntArray.get
   * returns 0 for a missing key, so 0 has to stay free to mean "not a layout of this mapper". Each
   * number must be unique and must match exactly one case label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYBRANCHADDUPDATE = 1;

  private static final int LAYOUT_ACTIVITYCATADDUPDATE = 2;

  private static final int LAYOUT_ACTIVITYCUSTOMERADDUPDATE = 3;

  private static final int LAYOUT_ACTIVITYDISCOUNTADDUPDATE = 4;

  private static final int LAYOUT_ACTIVITYFINALORDER = 5;

  private static final int LAYOUT_ACTIVITYFLOORADDUPDATE = 6;

  private static final int LAYOUT_ACTIVITYGSTADDUPDATE = 7;

  private static final int LAYOUT_ACTIVITYOFFERADDUPDATE = 8;

  private static final int LAYOUT_ACTIVITYPRODUCTADDUPDATE = 9;

  private static final int LAYOUT_ACTIVITYREGISTER = 10;

  private static final int LAYOUT_ACTIVITYSHOPUPDATE = 11;

  private static final int LAYOUT_ACTIVITYSTOCKADD = 12;

  private static final int LAYOUT_ACTIVITYSUBCATADDUPDATE = 13;

  private static final int LAYOUT_ACTIVITYSUPPLIERADDUPDATE = 14;

  private static final int LAYOUT_ACTIVITYTABLEADDUPDATE = 15;

  private static final int LAYOUT_ACTIVITYTAXADDUPDATE = 16;

  private static final int LAYOUT_ACTIVITYUSERADDUPDATE = 17;

  private static final int LAYOUT_CONTENTBRANCHADDUPDATE = 18;

  private static final int LAYOUT_CONTENTCATADDUPDATE = 19;

  private static final int LAYOUT_CONTENTCUSTOMERADDUPDATE = 20;

  private static final int LAYOUT_CONTENTDISCOUNTADDUPDATE = 21;

  private static final int LAYOUT_CONTENTFLOORADDUPDATE = 22;

  private static final int LAYOUT_CONTENTGSTADDUPDATE = 23;

  private static final int LAYOUT_CONTENTOFFERADDUPDATE = 24;

  private static final int LAYOUT_CONTENTPRODUCTADDUPDATE = 25;

  private static final int LAYOUT_CONTENTSHOPUPDATE = 26;

  private static final int LAYOUT_CONTENTSTOCKADD = 27;

  private static final int LAYOUT_CONTENTSUBCATADDUPDATE = 28;

  private static final int LAYOUT_CONTENTSUBSCRIPTION = 29;

  private static final int LAYOUT_CONTENTSUPPLIERADDUPDATE = 30;

  private static final int LAYOUT_CONTENTTABLEADDUPDATE = 31;

  private static final int LAYOUT_CONTENTTAXADDUPDATE = 32;

  private static final int LAYOUT_CONTENTUSERADDUPDATE = 33;

  private static final int LAYOUT_LAYOUTEXPENSEADDUPDATE = 34;

  private static final int LAYOUT_LAYOUTSPINUSERROLE = 35;

  /**
   * Keys are R.layout resource ids, which are large arbitrary ints; values are the local numbers
   * above. The initial capacity of 35 equals the number of entries put in the static block, so
   * filling it needs no growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Each resource id is put exactly once. Adding a layout means adding a new constant, a put
    // here, a case in the single-view getDataBinder switch, and a tag entry in
    // InnerLayoutIdLookup. If any one of these is left out, that layout either returns null or
    // fails its tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_branch_add_update, LAYOUT_ACTIVITYBRANCHADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cat_add_update, LAYOUT_ACTIVITYCATADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customer_add_update, LAYOUT_ACTIVITYCUSTOMERADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discount_add_update, LAYOUT_ACTIVITYDISCOUNTADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_final_order, LAYOUT_ACTIVITYFINALORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_floor_add_update, LAYOUT_ACTIVITYFLOORADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gst_add_update, LAYOUT_ACTIVITYGSTADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offer_add_update, LAYOUT_ACTIVITYOFFERADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_add_update, LAYOUT_ACTIVITYPRODUCTADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_update, LAYOUT_ACTIVITYSHOPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_add, LAYOUT_ACTIVITYSTOCKADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sub_cat_add_update, LAYOUT_ACTIVITYSUBCATADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_supplier_add_update, LAYOUT_ACTIVITYSUPPLIERADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_table_add_update, LAYOUT_ACTIVITYTABLEADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tax_add_update, LAYOUT_ACTIVITYTAXADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_add_update, LAYOUT_ACTIVITYUSERADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_branch_add_update, LAYOUT_CONTENTBRANCHADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_cat_add_update, LAYOUT_CONTENTCATADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_customer_add_update, LAYOUT_CONTENTCUSTOMERADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_discount_add_update, LAYOUT_CONTENTDISCOUNTADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_floor_add_update, LAYOUT_CONTENTFLOORADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_gst_add_update, LAYOUT_CONTENTGSTADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_offer_add_update, LAYOUT_CONTENTOFFERADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_product_add_update, LAYOUT_CONTENTPRODUCTADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_shop_update, LAYOUT_CONTENTSHOPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_stock_add, LAYOUT_CONTENTSTOCKADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_sub_cat_add_update, LAYOUT_CONTENTSUBCATADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_subscription, LAYOUT_CONTENTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_supplier_add_update, LAYOUT_CONTENTSUPPLIERADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_table_add_update, LAYOUT_CONTENTTABLEADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_tax_add_update, LAYOUT_CONTENTTAXADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_user_add_update, LAYOUT_CONTENTUSERADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_expense_add_update, LAYOUT_LAYOUTEXPENSEADDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_spin_user_role, LAYOUT_LAYOUTSPINUSERROLE);
  }

  /**
   * Turns an inflated root view into its binding object. It returns null when the layout id is not
   * in the table. It throws when the layout is known but the view's tag is null or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId gives 0 here, the default of SparseIntArray, so the positive check
    // below skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read and null-checked before the switch, so any registered layout whose root
      // view carries no tag fails here with a RuntimeException. This happens before any tag string
      // is compared.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern: compare the tag with one literal and build the
      // binding on a match, or throw IllegalArgumentException quoting the received tag. Because
      // equals is called on the literal, a tag that is not a String simply fails to match instead
      // of raising a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBRANCHADDUPDATE: {
          if ("layout/activity_branch_add_update_0".equals(tag)) {
            return new ActivityBranchAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_branch_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATADDUPDATE: {
          if ("layout/activity_cat_add_update_0".equals(tag)) {
            return new ActivityCatAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cat_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMERADDUPDATE: {
          if ("layout/activity_customer_add_update_0".equals(tag)) {
            return new ActivityCustomerAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISCOUNTADDUPDATE: {
          if ("layout/activity_discount_add_update_0".equals(tag)) {
            return new ActivityDiscountAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discount_add_update is invalid. Received: " + tag);
        }
        // For example, with layoutId = R.layout.activity_final_order the table gives 5, so this
        // case runs. A tag of "layout/activity_final_order_0" yields a new
        // ActivityFinalOrderBindingImpl, and any other non-null tag ends in the exception two
        // lines below.
        case  LAYOUT_ACTIVITYFINALORDER: {
          if ("layout/activity_final_order_0".equals(tag)) {
            return new ActivityFinalOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_final_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLOORADDUPDATE: {
          if ("layout/activity_floor_add_update_0".equals(tag)) {
            return new ActivityFloorAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_floor_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGSTADDUPDATE: {
          if ("layout/activity_gst_add_update_0".equals(tag)) {
            return new ActivityGstAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gst_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFERADDUPDATE: {
          if ("layout/activity_offer_add_update_0".equals(tag)) {
            return new ActivityOfferAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offer_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTADDUPDATE: {
          if ("layout/activity_product_add_update_0".equals(tag)) {
            return new ActivityProductAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_add_update is invalid. Received: " + tag);
        }
        // Trace: R.layout.activity_register maps to 10 in the table. If the tag equals
        // "layout/activity_register_0", an ActivityRegisterBindingImpl is built around the same
        // component and view that were passed in.
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOPUPDATE: {
          if ("layout/activity_shop_update_0".equals(tag)) {
            return new ActivityShopUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOCKADD: {
          if ("layout/activity_stock_add_0".equals(tag)) {
            return new ActivityStockAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stock_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBCATADDUPDATE: {
          if ("layout/activity_sub_cat_add_update_0".equals(tag)) {
            return new ActivitySubCatAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sub_cat_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPLIERADDUPDATE: {
          if ("layout/activity_supplier_add_update_0".equals(tag)) {
            return new ActivitySupplierAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_supplier_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABLEADDUPDATE: {
          if ("layout/activity_table_add_update_0".equals(tag)) {
            return new ActivityTableAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_table_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAXADDUPDATE: {
          if ("layout/activity_tax_add_update_0".equals(tag)) {
            return new ActivityTaxAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tax_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERADDUPDATE: {
          if ("layout/activity_user_add_update_0".equals(tag)) {
            return new ActivityUserAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_add_update is invalid. Received: " + tag);
        }
        // The content_* cases from 18 onward follow the activity_* cases. They are separate
        // layouts with their own resource ids and binding classes, so an activity layout's tag
        // never satisfies a content case.
        case  LAYOUT_CONTENTBRANCHADDUPDATE: {
          if ("layout/content_branch_add_update_0".equals(tag)) {
            return new ContentBranchAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_branch_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCATADDUPDATE: {
          if ("layout/content_cat_add_update_0".equals(tag)) {
            return new ContentCatAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_cat_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCUSTOMERADDUPDATE: {
          if ("layout/content_customer_add_update_0".equals(tag)) {
            return new ContentCustomerAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_customer_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTDISCOUNTADDUPDATE: {
          if ("layout/content_discount_add_update_0".equals(tag)) {
            return new ContentDiscountAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_discount_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTFLOORADDUPDATE: {
          if ("layout/content_floor_add_update_0".equals(tag)) {
            return new ContentFloorAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_floor_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTGSTADDUPDATE: {
          if ("layout/content_gst_add_update_0".equals(tag)) {
            return new ContentGstAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_gst_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTOFFERADDUPDATE: {
          if ("layout/content_offer_add_update_0".equals(tag)) {
            return new ContentOfferAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_offer_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPRODUCTADDUPDATE: {
          if ("layout/content_product_add_update_0".equals(tag)) {
            return new ContentProductAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_product_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSHOPUPDATE: {
          if ("layout/content_shop_update_0".equals(tag)) {
            return new ContentShopUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_shop_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSTOCKADD: {
          if ("layout/content_stock_add_0".equals(tag)) {
            return new ContentStockAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_stock_add is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSUBCATADDUPDATE: {
          if ("layout/content_sub_cat_add_update_0".equals(tag)) {
            return new ContentSubCatAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_sub_cat_add_update is invalid. Received: " + tag);
        }
        // content_subscription is the only content layout with no matching activity_* entry in
        // this mapper. Its number 29 sits in alphabetical order among the content cases, which
        // pushes supplier, table, tax and user to 30 through 33.
        case  LAYOUT_CONTENTSUBSCRIPTION: {
          if ("layout/content_subscription_0".equals(tag)) {
            return new ContentSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSUPPLIERADDUPDATE: {
          if ("layout/content_supplier_add_update_0".equals(tag)) {
            return new ContentSupplierAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_supplier_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTTABLEADDUPDATE: {
          if ("layout/content_table_add_update_0".equals(tag)) {
            return new ContentTableAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_table_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTTAXADDUPDATE: {
          if ("layout/content_tax_add_update_0".equals(tag)) {
            return new ContentTaxAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_tax_add_update is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTUSERADDUPDATE: {
          if ("layout/content_user_add_update_0".equals(tag)) {
            return new ContentUserAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_user_add_update is invalid. Received: " + tag);
        }
        // The local constant repeats the word LAYOUT because the layout's own name begins with
        // "layout_". The tag to match is "layout/layout_expense_add_update_0", with the prefix
        // appearing twice.
        case  LAYOUT_LAYOUTEXPENSEADDUPDATE: {
          if ("layout/layout_expense_add_update_0".equals(tag)) {
            return new LayoutExpenseAddUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_expense_add_update is invalid. Received: " + tag);
        }
        // Case 35 is the highest local number. Any new layout would take 36 here, together with
        // its table entry and tag entry.
        case  LAYOUT_LAYOUTSPINUSERROLE: {
          if ("layout/layout_spin_user_role_0".equals(tag)) {
            return new LayoutSpinUserRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_spin_user_role is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the lookup gave 0. Every number from 1 to 35 has a case that
    // either returns or throws, so a registered layout never falls through to here.
    return null;
  }

  /**
   * Multi-view variant, taking an array of root views for one layout. A null or empty array gives
   * null. For a registered layout, only the first view's tag is checked, and a null tag throws.
   * Every other path ends in return null, so no binding object is ever built from this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same SparseIntArray lookup as the single-view overload, so an unknown layoutId
    // gives 0 and goes directly to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Later elements in the array are never read, whether their tags
      // are null or not.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check. It returns the resource id stored for an exact tag
   * string, or 0 when the tag is null or unknown. For example, "layout/activity_stock_add_0"
   * returns R.layout.activity_stock_add, while "layout/activity_stock_add" without the suffix
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the HashMap lookup. The null path returns the same 0 that the
    // code uses for a tag that is not found.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The stored Integer is unboxed only after the null check, so a missing key returns 0 instead
    // of throwing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small binding property id to its name through InnerBrLookup. Ids 0 through 19 return a
   * name: 0 gives "_all", 12 gives "sale_order" and 19 gives "user_role". Any other id, such as 20
   * or -1, gets null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This first access to InnerBrLookup triggers that nested class's static initializer. As a
    // result the name table is built only on the first call here, not when DataBinderMapperImpl
    // itself loads.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding one fresh instance of the base adapters library's
   * mapper. The capacity of 1 matches that single add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its table is filled by the JVM's lazy class initialization the first
   * time sKeys is touched. The 20 entries use keys 0 through 19 in order, which matches the
   * capacity given to the SparseArray.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Key 0 is "_all" and the remaining names follow in alphabetical order. Inserting a new name
      // in the middle would shift the number of every name that follows it.
      sKeys.put(0, "_all");
      sKeys.put(1, "branch");
      sKeys.put(2, "cat");
      sKeys.put(3, "category");
      sKeys.put(4, "customer");
      sKeys.put(5, "discount");
      sKeys.put(6, "expense");
      sKeys.put(7, "floor");
      sKeys.put(8, "gst");
      sKeys.put(9, "offer");
      sKeys.put(10, "product");
      sKeys.put(11, "role");
      sKeys.put(12, "sale_order");
      sKeys.put(13, "shop");
      sKeys.put(14, "supplier");
      sKeys.put(15, "table");
      sKeys.put(16, "tax");
      sKeys.put(17, "unit");
      sKeys.put(18, "user");
      sKeys.put(19, "user_role");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId, covering the same 35 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP. It is a HashMap because its keys are Strings, not ints. Like
   * InnerBrLookup, it is filled lazily on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key here must be the exact literal that the matching case in getDataBinder compares
      // against. If the two drift apart, getLayoutId returns an id whose binding can never be
      // built, or it returns 0 for a tag that getDataBinder would accept.
      sKeys.put("layout/activity_branch_add_update_0", R.layout.activity_branch_add_update);
      sKeys.put("layout/activity_cat_add_update_0", R.layout.activity_cat_add_update);
      sKeys.put("layout/activity_customer_add_update_0", R.layout.activity_customer_add_update);
      sKeys.put("layout/activity_discount_add_update_0", R.layout.activity_discount_add_update);
      sKeys.put("layout/activity_final_order_0", R.layout.activity_final_order);
      sKeys.put("layout/activity_floor_add_update_0", R.layout.activity_floor_add_update);
      sKeys.put("layout/activity_gst_add_update_0", R.layout.activity_gst_add_update);
      sKeys.put("layout/activity_offer_add_update_0", R.layout.activity_offer_add_update);
      sKeys.put("layout/activity_product_add_update_0", R.layout.activity_product_add_update);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_shop_update_0", R.layout.activity_shop_update);
      sKeys.put("layout/activity_stock_add_0", R.layout.activity_stock_add);
      sKeys.put("layout/activity_sub_cat_add_update_0", R.layout.activity_sub_cat_add_update);
      sKeys.put("layout/activity_supplier_add_update_0", R.layout.activity_supplier_add_update);
      sKeys.put("layout/activity_table_add_update_0", R.layout.activity_table_add_update);
      sKeys.put("layout/activity_tax_add_update_0", R.layout.activity_tax_add_update);
      sKeys.put("layout/activity_user_add_update_0", R.layout.activity_user_add_update);
      sKeys.put("layout/content_branch_add_update_0", R.layout.content_branch_add_update);
      sKeys.put("layout/content_cat_add_update_0", R.layout.content_cat_add_update);
      sKeys.put("layout/content_customer_add_update_0", R.layout.content_customer_add_update);
      sKeys.put("layout/content_discount_add_update_0", R.layout.content_discount_add_update);
      sKeys.put("layout/content_floor_add_update_0", R.layout.content_floor_add_update);
      sKeys.put("layout/content_gst_add_update_0", R.layout.content_gst_add_update);
      sKeys.put("layout/content_offer_add_update_0", R.layout.content_offer_add_update);
      sKeys.put("layout/content_product_add_update_0", R.layout.content_product_add_update);
      sKeys.put("layout/content_shop_update_0", R.layout.content_shop_update);
      sKeys.put("layout/content_stock_add_0", R.layout.content_stock_add);
      sKeys.put("layout/content_sub_cat_add_update_0", R.layout.content_sub_cat_add_update);
      // Entries follow the same order as the local numbers 1 to 35, so entry 29 here lines up with
      // case LAYOUT_CONTENTSUBSCRIPTION. This order is only for readability: a HashMap does not
      // depend on insertion order.
      sKeys.put("layout/content_subscription_0", R.layout.content_subscription);
      sKeys.put("layout/content_supplier_add_update_0", R.layout.content_supplier_add_update);
      sKeys.put("layout/content_table_add_update_0", R.layout.content_table_add_update);
      sKeys.put("layout/content_tax_add_update_0", R.layout.content_tax_add_update);
      sKeys.put("layout/content_user_add_update_0", R.layout.content_user_add_update);
      sKeys.put("layout/layout_expense_add_update_0", R.layout.layout_expense_add_update);
      // This is the last of the 35 entries, matching the capacity passed to the HashMap
      // constructor. The map may still grow when this is reached, because a HashMap resizes based
      // on its load factor, not only on its stated capacity.
      sKeys.put("layout/layout_spin_user_role_0", R.layout.layout_spin_user_role);
    }
  }
}

/*
 * Writes two subcategory-and-product pairs through DbAccess on an opened write connection, then
 * reads them back for user 1 by barcode and by category. The checks require the lookups to filter
 * on the user id, names to come back with a capital first letter, and a category result to carry
 * its subcategory's name in cat_name.
 */
package garlarex.com.pos_print;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import garlarex.com.pos_print.DbHandler.DbAccess;
import garlarex.com.pos_print.api.model.Products;
import garlarex.com.pos_print.api.model.SubCategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Products written by DbAccess into the asset database are found by barcode and by category (no product screen is in this job). */
@RunWith(RobolectricTestRunner.class)
public class ProductLookupTest {

    /**
     * Each subcategory is written before its product, and both are active and owned by user 1.
     */
    private static void write(DbAccess db, int id, int scat, int cat, String name, String barcode) {
        SubCategory s = new SubCategory();
        s.setScat_id(scat);
        s.setCat_id(cat);
        s.setTuser_id(1);
        s.setCat_name("sub " + scat);
        s.setActive(1);
        db.insertSubCategory(s);
        Products p = new Products();
        p.setProduct_id(id);
        p.setTuser_id(1);
        p.setScat_id(scat);
        p.setCat_id(cat);
        p.setProduct_name(name);
        p.setSelling_price(2.5);
        p.setBardcode_number(barcode);
        p.setActive(1);
        db.insertProduct(p);
    }

    @Test
    public void productIsFoundByBarcodeAndByCategory() {
        DbAccess db = new DbAccess(RuntimeEnvironment.getApplication());
        // openWrite comes before any insert, and the same handle serves the reads until it is
        // closed at the end.
        db.openWrite();
        write(db, 42, 9, 5, "lemonade", "8901234");
        write(db, 43, 10, 6, "bread", "8905678");

        Products byCode = db.getProductsByBarCode("8901234", 1);
        assertEquals(42, byCode.getProduct_id());
        assertEquals("Lemonade", byCode.getProduct_name());
        // The right barcode under user 2 yields null, so ownership is part of the match.
        assertNull(db.getProductsByBarCode("8901234", 2));

        List<Products> inCat = db.getProductsByCat(5, 1);
        assertEquals(1, inCat.size());
        assertEquals(42, inCat.get(0).getProduct_id());
        assertEquals("Sub 9", inCat.get(0).getCat_name());
        assertEquals(2.5, inCat.get(0).getSelling_price(), 0);
        db.close();
    }
}

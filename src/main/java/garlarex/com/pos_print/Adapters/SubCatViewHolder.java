/*
 * Binds one sub-category row: it shows the name and a round image, then reports clicks to the
 * listener. The image comes from a local path when one is set, else from a server URL.
 */
package garlarex.com.pos_print.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tamil.basicutils.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.Utils.ConfigUtil;
import garlarex.com.pos_print.api.model.SubCategory;

public class SubCatViewHolder extends RecyclerView.ViewHolder {
    View itemView;

    public SubCatViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void bindItems(final Context context, final SubCatListAdapter.SubCatListAdapterListener listener, final SubCategory sub_category) {
        TextView tv_cat_name = itemView.findViewById(R.id.tvCatName);
        CircleImageView image = itemView.findViewById(R.id.iv_category);


        tv_cat_name.setText(sub_category.getCat_name());

        String localCatImage = sub_category.getCat_image_local();
        // Only an empty local path sends the load to the server; any other value is read as a file
        // on the device.
        if (!localCatImage.equals("")) {
            ImageUtils.getInstance().setImageFromLocal(localCatImage, image, context);
        } else {
            // The stored image value is appended to the base URL, so it is taken to be a path
            // relative to that base.
            String url = new ConfigUtil().getBASE_URL() + sub_category.getCat_image();

            ImageUtils.getInstance().setImageFromUrl(url, image, context);
        }


        // Each bind replaces the click target, keeping recycled rows tied to their current
        // sub-category.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSubCatSelected(sub_category);
            }
        });
    }
}

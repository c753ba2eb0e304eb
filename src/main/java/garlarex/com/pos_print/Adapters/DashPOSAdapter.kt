/*
 * Shows each module as a grid cell with its name and an icon, and reports taps to a listener. User
 * settings are read once when the adapter is built, and their app type picks the icon source at
 * bind time. For online apps it uses the local image path, or, when that path is empty, a URL made
 * from the base URL and the module image. Otherwise it uses a bundled icon array. Binding errors
 * are caught and printed, so one bad cell doesn't stop the grid.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.content.res.TypedArray
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.ImageUtils

import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Modules
import garlarex.com.pos_print.api.model.Settings

class DashPOSAdapter(context: Context, modules: ArrayList<Modules>, listener: DashListAdapterListener) : RecyclerView.Adapter<DashPOSAdapter.DashPosViewHolder>()
{

    var modules:ArrayList<Modules>?=modules
    var context:Context?=context

    internal var clickListener:DashListAdapterListener = listener
    /**
     * Read once at construction, so a settings change needs a new adapter. If this is null, the !!
     * in bindItems throws inside the try, and the cell keeps its name but gets no icon.
     */
    var settings:Settings?= SessionUtil().getUserSetting(context)

    override fun onBindViewHolder(holder: DashPosViewHolder, position: Int) {


        holder.bindItems(modules!!.get(position),context!!,clickListener,position)
    }

    override fun getItemCount(): Int {
        return modules!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashPosViewHolder
    {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.gridrow_dash_pos, parent, false)
        var mainViewHolder = DashPosViewHolder(v)
        v.tag = mainViewHolder
        return mainViewHolder
    }


    inner class DashPosViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        lateinit var moduleImages: TypedArray

        fun bindItems(module: Modules, context: Context,clickListener:DashListAdapterListener,position: Int) {

            val ivDash: ImageView = itemView!!.findViewById(R.id.ivDash)
            val tvDash: TextView = itemView!!.findViewById(R.id.tvDash)
            try
            {
                tvDash.setText(module.module_name)
                if(settings!!.app_type.equals(ConfigUtil.AppType.ONLINE)){



                    val moduleImage=module.module_image_local;
                    Log.d("ModuleImage",""+moduleImage);
                    if(!moduleImage.equals("")){
                        ImageUtils.getInstance().setImageFromLocal(moduleImage,ivDash,context);
                    }
                    else{
                        val urlLogo=ConfigUtil().BASE_URL+module.module_image;
                        ImageUtils.getInstance().setImageFromUrl(urlLogo,ivDash,context);
                    }

                }else{

                    // Offline: bundled icons indexed by module id
                    try {

                        moduleImages = context.getResources().obtainTypedArray(R.array.modules_image);
                        // Module ids are treated as 1-based: module_id 1 reads index 0 of the
                        // array. An id past the end of the array gives the -1 default.
                        ivDash.setImageResource(moduleImages.getResourceId(module.module_id-1, -1));
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
                // Applied after either icon source, so every icon gets the primary color tint.
                ivDash.setColorFilter(context.resources.getColor(R.color.colorPrimary))



            }catch (e:Exception){
                e.printStackTrace()
            }


            // Set outside the try, so the cell stays clickable even when setting its icon failed.
            itemView.setOnClickListener {
                clickListener.onDashSelected(module)
            }
        }
    }

    interface DashListAdapterListener{

        fun onDashSelected(module: Modules)

    }


}

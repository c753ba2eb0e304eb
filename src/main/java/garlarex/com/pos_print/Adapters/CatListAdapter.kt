/*
 * Shows a RecyclerView list of categories, each row with a name, an image and a nested list of its
 * sub categories read from the local database. The adapter keeps the full list in categories but
 * draws rows from categoriesFiltered, which the filter from getFilter replaces with a
 * case-insensitive name match before calling notifyDataSetChanged. Each row's holder passes sub
 * category events from the nested SubCatListAdapter, and the nav button's category click, to the
 * one CatListAdapterListener given to the constructor. Tapping a row animates the nested list's
 * height open or shut.
 */
package garlarex.com.pos_print.Adapters

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Filter
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.ImageUtils

import de.hdodenhof.circleimageview.CircleImageView

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.api.model.Categories
import garlarex.com.pos_print.api.model.SubCategory

class CatListAdapter(
    var context: Context,
    var categories: List<Categories>,
    var listener: CatListAdapterListener
): RecyclerView.Adapter<CatListAdapter.CatViewHolder>() {

    /**
     * Starts as the same list as categories, so all rows show until a filter result is published;
     * positions and item count refer to this list.
     */
    var categoriesFiltered: List<Categories> = categories

    override fun onBindViewHolder(holder: CatViewHolder, position: Int) {
        holder.bindItems(context,listener,position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.listrow_category,parent,false)
        val vh = CatViewHolder(v)
        // Storing the holder as the view tag lets code that holds only the row view reach its
        // holder.
        v.tag = vh

        return vh
    }

    override fun getItemCount(): Int {
        return categoriesFiltered.size
    }

    /**
     * Inner so it can read categoriesFiltered; it serves as the nested list's listener and hands
     * both sub category callbacks straight to the outer listener.
     */
    inner class CatViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), SubCatListAdapter.SubCatListAdapterListener {

        override fun onAddNewSubCatSelected(subCategory: SubCategory) {
            listener.onAddNewSubCatSelected(subCategory)
        }

        override fun onSubCatSelected(subCategory: SubCategory) {
            listener.onSubCatSelected(subCategory)
        }

        // animates the view height from start to end
        private fun slideAnimator(start: Int, end: Int, v: View) : ValueAnimator {
            // Each frame writes the animated value into the layout height and reassigns
            // layoutParams so the view is laid out again at the new height.
            val animator = ValueAnimator.ofInt(start,end)
            animator.addUpdateListener { valueAnimator->
                val value = valueAnimator.animatedValue as Int
                val layoutParams = v.layoutParams
                layoutParams.height= value
                v.layoutParams = layoutParams
            }
            return animator
        }

        private fun expand(v: View)
        {
            v.visibility = View.VISIBLE
            // Measuring with UNSPECIFIED lets the view report its full natural height; if the
            // nested rows add up to 300 px, the animation runs from 0 to 300.
            v.measure(
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
            )
            val animator = slideAnimator(0,v.measuredHeight,v)
            animator.start()
        }

        private fun collapse(v: View)
        {
            // Starts from the current on-screen height, so a collapse begun during an expansion
            // shrinks from wherever the view stands.
            val finalHeight = v.height
            val animator = slideAnimator(finalHeight,0,v)
            animator.addListener(object : Animator.AnimatorListener
            {
                override fun onAnimationRepeat(animation: Animator) {

                }
                override fun onAnimationEnd(animation: Animator) {
                    // Hidden only once the height reaches 0, so the shrink stays visible; the
                    // height left at 0 is overwritten by the next expand.
                    v.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {

                }
                override fun onAnimationStart(animation: Animator) {

                }
            })
            animator.start()
        }

        fun bindItems(context: Context, listener: CatListAdapterListener, position: Int){
            // Row data comes from the filtered list, so after a search position 0 is the first
            // match, not the first category.
            val category : Categories = categoriesFiltered[position]

            val txtCatName = itemView.findViewById<TextView>(R.id.tvCatName)
            val ivCategory = itemView.findViewById<CircleImageView>(R.id.ivCategory)
            val ibtnNav = itemView.findViewById<ImageButton>(R.id.ibtnNav)
            val rcvSubCategory = itemView.findViewById<RecyclerView>(R.id.rcvSubCategory)

            txtCatName.text = category.cat_name
            val catImageLocal = category.cat_image_local
            // A non-empty local path is used directly; otherwise the image is loaded from BASE_URL
            // joined with cat_image.
            if(catImageLocal != "") {
                ImageUtils.getInstance().setImageFromLocal(catImageLocal, ivCategory, context)
            }else {
                val imagePath = ConfigUtil().BASE_URL+category.cat_image
                ImageUtils.getInstance().setImageFromUrl(imagePath, ivCategory, context)
            }

            // get sub category list
            val dbAccess = DbAccess(context)
            // The database is opened, queried for this category's sub categories and closed on
            // every bind, so scrolling repeats the query.
            dbAccess.openRead()
            val catSubCategories = dbAccess.getSubCategoriesByCatId(category.cat_id)
            dbAccess.close()

            // sub category adapter
            val catSubCatAdapter = SubCatListAdapter(context,catSubCategories,this)
            val layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            val dividerItemDecoration = DividerItemDecoration(context,DividerItemDecoration.VERTICAL)
            // Recycled rows keep their decorations, so the divider is added only once instead of
            // stacking another on each rebind.
            if (rcvSubCategory.itemDecorationCount == 0) {
                rcvSubCategory.addItemDecoration(dividerItemDecoration)
            }
            rcvSubCategory.layoutManager = layoutManager
            rcvSubCategory.adapter = catSubCatAdapter

            val show = AnimationUtils.loadAnimation(context, R.anim.view_show)
            val hide = AnimationUtils.loadAnimation(context, R.anim.view_hide)
            // Local to this bind, so the expanded state lives in the click listener's closure and
            // restarts as collapsed whenever the row is rebound.
            var isViewExpanded = false
            var initialHeight = 0

            itemView.setOnClickListener {
                if(initialHeight == 0) {
                    initialHeight = itemView.height
                }
                when {
                    // Each tap toggles: the first expands the sub category list, the next
                    // collapses it.
                    !isViewExpanded -> {
                        expand(rcvSubCategory)
                        isViewExpanded = true
                    }
                    else -> {
                        collapse(rcvSubCategory)
                        isViewExpanded = false
                    }
                }

            }

            ibtnNav.setOnClickListener {
                listener.onCatSelected(category)
            }
        }
    }

    interface CatListAdapterListener {
        fun onCatSelected(category: Categories)
        fun onSubCatSelected(subCategory: SubCategory)
        fun onAddNewSubCatSelected(subCategory: SubCategory)
    }

    /**
     * A new Filter is built on each call; per android.widget.Filter, performFiltering runs on a
     * worker thread and publishResults on the UI thread.
     */
    fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                val charString = charSequence.toString()
                val result: List<Categories>
                // An empty query restores the full list; otherwise both sides are lowercased and a
                // name is kept on substring match, so "Dr" keeps "Cold Drinks".
                if (charString.isEmpty()) {
                    result = categories as ArrayList<Categories>
                } else {
                    val filteredList = ArrayList<Categories>()
                    for (category in categories) {
                        val catName = category.cat_name.toLowerCase()
                        val searchText = charString.toLowerCase()

                        if (catName.contains(searchText)) {
                            filteredList.add(category)
                        }
                    }

                    result = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Replacing the list and notifying redraws every row against the new result.
                categoriesFiltered = filterResults.values as ArrayList<Categories>
                notifyDataSetChanged()
            }
        }
    }
}

/*
 * Keeps the picture list and the cap selectMax, which is 9 unless set, and draws each picture with
 * Glide from its compressPath. Taps on the add cell go to onAddPic, taps on a picture go to
 * itemClick, and taps on a delete button go to delete. delete removes from the same list object
 * given to setList, so the caller sees the removal too.
 */
package com.melneria.agentlibrary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.melneria.agentlibrary.R

/**
 * A grid of picked pictures followed by an add cell while fewer than selectMax are shown. The add
 * cell calls onAddPic; a picture's delete button removes it from the list handed to setList, then
 * tells onPicClickListener.
 */
open class GridImageAdapter(
    context: Context,
    private val onAddPic: () -> Unit,
    private val mOnPicClickListener: onPicClickListener?
) : RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {

    interface onPicClickListener {
        fun onClick()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View)
    }

    private val mInflater = LayoutInflater.from(context)
    private var list: List<LocalMedia> = ArrayList()
    private var selectMax = 9
    protected var itemClick: ((Int, View) -> Unit)? = null

    fun setList(list: List<LocalMedia>) {
        this.list = list
    }

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClick = { position, v -> listener.onItemClick(position, v) }
    }

    /**
     * With selectMax 9, three pictures give four cells with the add cell last; nine pictures give
     * nine cells and no add cell.
     */
    override fun getItemCount() = if (list.size < selectMax) list.size + 1 else list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(mInflater.inflate(R.layout.gv_filter_shop_image, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every branch sets the image, its tap handler and the delete button's visibility, because
        // a recycled holder may last have shown the other kind of cell.
        if (position == list.size) {
            holder.image.setImageResource(R.mipmap.icon_photo_add)
            holder.image.setOnClickListener { onAddPic() }
            holder.delete.visibility = View.INVISIBLE
            return
        }
        Glide.with(holder.itemView.context).load(list[position].compressPath).into(holder.image)
        holder.image.setOnClickListener { itemClick?.invoke(holder.adapterPosition, it) }
        holder.delete.visibility = View.VISIBLE
        holder.delete.setOnClickListener {
            val index = holder.adapterPosition
            // NO_POSITION comes back while the row is being removed, so a second quick tap does
            // nothing.
            if (index != RecyclerView.NO_POSITION) {
                delete(index)
            }
        }
    }

    protected open fun delete(index: Int) {
        (list as MutableList<LocalMedia>).removeAt(index)
        notifyItemRemoved(index)
        // Rebinds the rows from index onward; removing index 2 of 5 pictures moves the add cell
        // from position 5 to 4.
        notifyItemRangeChanged(index, list.size)
        mOnPicClickListener?.onClick()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.fiv)
        val delete: View = view.findViewById(R.id.iv_del)
    }
}

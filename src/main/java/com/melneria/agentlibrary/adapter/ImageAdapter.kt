package com.melneria.agentlibrary.adapter

import android.content.Context
import android.view.View

/**
 * GridImageAdapter for the image upload screens: the delete listener hears of a deletion while the
 * picture is still in the list, so it can read the picture's file id.
 */
class ImageAdapter(
    context: Context,
    onAddPic: () -> Unit,
    private val deleteImgListener: DeleteImgListener
) : GridImageAdapter(context, onAddPic, null) {

    interface DeleteImgListener {
        fun onAddPicClick(position: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClick = { position, v -> listener.onItemClick(position, v) }
    }

    override fun delete(index: Int) {
        deleteImgListener.onAddPicClick(index)
        super.delete(index)
    }
}

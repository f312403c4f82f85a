/*
 * Drives a grid of shop images that ends with an add tile while fewer than selectMax images are
 * present. The add tile calls onAddPicClickListener, and each image's delete icon calls
 * DeleteShopImgListener with its position and image type. The adapter itself never changes the
 * list, so the caller updates it and refreshes the view. Images load through Glide from a web URL,
 * a file id, or a numeric local id.
 */
package com.melneria.agentlibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.entity.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ShopImageAdapter extends RecyclerView.Adapter<ShopImageAdapter.ViewHolder> {
    private List<ImageBean> list = new ArrayList<>();
    /**
     * Defaults to 9; once the list reaches this size, the add tile disappears.
     */
    private int selectMax = 9;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    private DeleteShopImgListener deleteImgListener;
    private Context context;

    public ShopImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, DeleteShopImgListener deleteImgListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.deleteImgListener = deleteImgListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the caller's list by reference and does not notify, so the caller has to refresh the
     * view afterwards.
     */
    public void setList(List<ImageBean> list) {
        this.list = list;
    }

    public List<ImageBean> getList() {
        return list;
    }

    /**
     * With selectMax 9, three images give 4 items, the fourth being the add tile; nine images give
     * 9 items and no tile.
     */
    @Override
    public int getItemCount() {
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ShopImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_shop_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 创建ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        View del;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            del = view.findViewById(R.id.iv_del);
            tv_duration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * 判断是否显示添加按钮
     */
    private boolean isShowAddItem(int position) {
        // Both branches yield list.size(), so the add tile sits in the slot right after the last
        // image; when the list is full, no position reaches that value.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(ShopImageAdapter.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.icon_photo_add);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE keeps the delete icon's space in the layout.
            holder.del.setVisibility(View.INVISIBLE);
        } else {
            holder.del.setVisibility(View.VISIBLE);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time instead of using the bound position, so it stays correct
                    // after earlier items are removed.
                    int index = holder.getAdapterPosition();
                    // getAdapterPosition()可能返回-1，此时不处理
                    if (index != RecyclerView.NO_POSITION) {
                        // Passes the current adapter position and that image's type.
                        deleteImgListener.deleteShopImgListener(index, list.get(index).getImageType());
                    }
                }
            });
            ImageBean localMedia = list.get(position);
            String url = localMedia.getUrl();

            holder.tv_duration.setText("");

            // Every image uses center crop, an app_background color placeholder, and disk caching
            // of both the source and the transformed result.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.app_background).diskCacheStrategy(DiskCacheStrategy.ALL);
            // Any url beginning with "http", https included, loads remotely. Otherwise a non-empty
            // file id is loaded as given; failing that, localId is parsed as an integer and loaded
            // as a resource id, so it must be a decimal number or Integer.valueOf throws.
            if (url.startsWith("http")) {
                Glide.with(holder.itemView.getContext())
                        .load(url)
                        .apply(options)
                        .into(holder.mImg);
            } else {
                if (!TextUtils.isEmpty(localMedia.getFileId())) {
                    Glide.with(holder.itemView.getContext())
                            .load(localMedia.getFileId()).apply(options).into(holder.mImg);
                } else {
                    Glide.with(holder.itemView.getContext())
                            .load(Integer.valueOf(localMedia.getLocalId())).apply(options).into(holder.mImg);
                }
            }
        }
    }

    /**
     * Called when the add tile's image is tapped.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Receives the current adapter position and image type of the tapped image.
     */
    public interface DeleteShopImgListener {
        void deleteShopImgListener(int position, String imageType);
    }
}

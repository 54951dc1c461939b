/*
 * Lays out a list of Jfshangcheng entries as a grid of two per row, beneath one hidden header row.
 * Callers fill datas through setDatas or addDatas, and each call rebinds every row. getItemCount
 * and getPhotoByPosition share one mapping: row 0 is the header, and any row r above 0 holds
 * entries 2(r-1) and 2(r-1)+1. The first photo row created records its measured height in
 * photoViewHeight once it is laid out. Taps on a slot's duihuan view hand that slot's entry to the
 * registered OnRecyclerViewItemClickListener.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.common.utils.UIUtils;
import com.dortatra.community.component.main.ui.PhotoDetailActivity;
import com.dortatra.community.component.user.entity.Jfshangcheng;

import java.util.ArrayList;
import java.util.List;

public class JfshangchengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PHOTO = 2;
    public List<Jfshangcheng> datas = new ArrayList<>();
    /**
     * Null until the first photo row finishes a layout pass; after that it keeps that row's
     * measured height in pixels and is not overwritten.
     */
    public Integer photoViewHeight;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private LayoutInflater inflater;
    private Context context;
    private int pm25;

    public JfshangchengAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Non-null input goes through addDatas, so each call notifies exactly once.
     */
    public void setDatas(List<Jfshangcheng> datas) {
        this.datas.clear();
        // A null list leaves the adapter empty, and redrawn.
        if (datas != null) {
            addDatas(datas);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * The argument must be non-null, because ArrayList.addAll throws on null; setDatas is the path
     * that accepts null.
     */
    public void addDatas(List<Jfshangcheng> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One header row plus ceil(n/2) photo rows. With 4 entries the count is even, so 4/2+1 = 3
        // rows; with 5 it is odd, so 5/2+2 = 4 rows, the last holding only entry 4; with 0 entries
        // only the header remains.
        return datas.size() % 2 == 0 ?  datas.size() / 2 + 1 : datas.size() / 2 + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_PHOTO;
    }

    /**
     * Returns the left and right entries for a photo row, and leaves the right one null when the
     * left entry is the last. For example, position 3 with 5 entries gives pos 4, and since 4 < 4
     * is false only photos[0] is filled. Position must be at least 1.
     */
    private Jfshangcheng[] getPhotoByPosition(int position) {
        Jfshangcheng[] photos = new Jfshangcheng[]{null, null};
        int pos = (position - 1) * 2;
        photos[0] = datas.get(pos);
        if (pos < datas.size() - 1) {
            photos[1] = datas.get(pos + 1);
        }
        return photos;
    }

    /**
     * Rows needed for a page of pageSize entries, header included, using integer division: 10
     * gives 6, and 8 and 9 both give 5.
     */
    public int getFirstPageCount(int pageSize) {
        return pageSize / 2 + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            // The header is a bare LinearLayout with zero width and toolbar_height_null height;
            // its holder hides it.
            LinearLayout view = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) UIUtils.getDimen(context, R.dimen.toolbar_height_null));
            view.setLayoutParams(lp);
            holder = new PhotoNearbyHeaderHolder(view);
        } else {
           final View  view = inflater.inflate(R.layout.item_list_shangcheng, viewGroup, false);
            // The one-shot measuring listener is added only while no height is known.
            if (photoViewHeight == null) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first, because global layout fires on every layout pass
                        // and this should run once per view.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Several rows can be created before any is laid out; this second check
                        // keeps the first measured value.
                        if (photoViewHeight == null) {
                            photoViewHeight = view.getMeasuredHeight();
                        }
                    }
                });
            }
            holder = new PhotoNearbyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        if (getItemViewType(pos) != TYPE_HEADER) {
            PhotoNearbyViewHolder photoNearbyViewHolder = (PhotoNearbyViewHolder) viewHolder;
            final Jfshangcheng[] photos = getPhotoByPosition(pos);
            String imageUrl;
            //bind left photo
            imageUrl = context.getString(R.string.url_service_image_list) + photos[0].getGoodsimg();
             Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.photo_loading)
                    .error(R.drawable.photo_loading)
                     .into(photoNearbyViewHolder.iv_content_left);
            UIUtils.setText(photoNearbyViewHolder.jifen,photos[0].getGoodscore() + "积分");
            UIUtils.setText(photoNearbyViewHolder.title,photos[0].getGoodsname() );
            // The listener is replaced on each bind, so a recycled holder reports its current
            // entry rather than an earlier one.
            photoNearbyViewHolder.duihuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v,photos[0]);
                }
            });
            //bind right photo
            if (photos[1] == null) {
                // INVISIBLE keeps the right slot's space in the layout, where GONE would drop it.
                photoNearbyViewHolder.rl_right.setVisibility(View.INVISIBLE);
            }else {
                // Holders are recycled, so a view that last showed a short final row must be made
                // visible again.
                photoNearbyViewHolder.rl_right.setVisibility(View.VISIBLE);
                imageUrl = context.getString(R.string.url_service_image_list) + photos[1].getGoodsimg();
                Glide.with(context).load(imageUrl).placeholder(R.drawable.photo_loading).into(photoNearbyViewHolder.iv_content_right);
                UIUtils.setText(photoNearbyViewHolder.title_r,photos[1].getGoodsname() );
                UIUtils.setText(photoNearbyViewHolder.jifen_r,photos[1].getGoodscore() + "积分");
                photoNearbyViewHolder.duihuan_r.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v,photos[1]);

                    }
                });
            }

        }
    }

    /**
     * Ties taps on both images to the detail screen for the pair at the holder's current layout
     * position. The pair is read when this runs, so it must be called after the holder is placed.
     * On a short last row, a tap on the right image passes null on.
     */
    protected void setPhotoEvent(PhotoNearbyViewHolder viewHolder) {
        final Jfshangcheng[]photos = getPhotoByPosition(viewHolder.getLayoutPosition());
        viewHolder.iv_content_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPhotoDetail(photos[0]);
            }
        });
        viewHolder.iv_content_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPhotoDetail(photos[1]);
            }
        });
    }

    /**
     * Starts PhotoDetailActivity from the adapter's context, with the entry as the "photo" extra.
     */
    private void goPhotoDetail(Jfshangcheng photo) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("photo", photo);
        context.startActivity(intent);
    }



    @Override
    public void onClick(View v) {
        // Forwards the clicked view and whatever tag it carries.
        mOnItemClickListener.onItemClick(v, v.getTag());
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);
    }

    class PhotoNearbyHeaderHolder extends RecyclerView.ViewHolder {

        public PhotoNearbyHeaderHolder(View v) {
            super(v);
            // The header is hidden as soon as its holder is built, so row 0 takes no space.
            v.setVisibility(View.GONE);
        }
    }

    class PhotoNearbyViewHolder extends RecyclerView.ViewHolder {
        TextView jifen,title,jifen_r,title_r;
        ImageView iv_content_left,iv_content_right;
        TextView duihuan,duihuan_r;
        private RelativeLayout rl_right;


        public PhotoNearbyViewHolder(View v) {
            super(v);
            iv_content_left = (ImageView) v.findViewById(R.id.iv_content_left);
            title = (TextView)v.findViewById(R.id.titile);
            jifen = (TextView)v.findViewById(R.id.jifen);
            duihuan = (TextView) v.findViewById(R.id.duihuan);

            iv_content_right = (ImageView) v.findViewById(R.id.iv_content_right);
            title_r = (TextView)v.findViewById(R.id.titile_rit);
            jifen_r = (TextView)v.findViewById(R.id.jifen_r);
            duihuan_r = (TextView) v.findViewById(R.id.duihuan_r);
            rl_right = (RelativeLayout) v.findViewById(R.id.rl_right);
        }
    }
}

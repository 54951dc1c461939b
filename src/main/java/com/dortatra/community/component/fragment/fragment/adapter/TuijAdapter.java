/*
 * Feeds a RecyclerView list whose row 0 is an image banner built from the Subject list and whose
 * later rows each show one Photos entry, taken from Datas at index position - 1. Every photo row
 * inflates one layout holding four sections; bindPhotoHolder reads the entry's sid string, shows
 * one section, hides the other three, fills it and sets a click handler that starts a detail
 * activity with extras. setNearbyDatas and addNearbyDatas change Datas and redraw the list, while
 * setSubjectDatas only swaps the banner list, which shows on the next bind of row 0. The first
 * photo row to finish layout records its measured height in photoViewHeight.
 */
package com.dortatra.community.component.fragment.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shizhefei.view.indicator.BannerComponent;
import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.view.CircleImageView;
import com.dortatra.community.common.view.CustomRoundAngleImageView;
import com.dortatra.community.component.fragment.fragment.entity.Photos;
import com.dortatra.community.component.fragment.fragment.entity.Subject;
import com.dortatra.community.component.fragment.subject.SubjectAdapter;
import com.dortatra.community.component.main.ui.DetailActivity;
import com.dortatra.community.component.main.ui.PhotoDetailActivity;
import com.dortatra.community.component.main.ui.Qz_DetailActivity;
import com.dortatra.community.component.main.ui.Sh_DetailActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.NewGlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TuijAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the banner row; getItemViewType returns it only for position 0.
     */
    public static final int TYPE_SUBJECT = 0;
    /**
     * View type for every row after the banner, whatever the entry's sid.
     */
    public static final int TYPE_PHOTO = 1;

    private Context context;
    private LayoutInflater inflater;

    private onClicks onClicks;

    /**
     * Photo rows in display order; row p shows Datas.get(p - 1). setNearbyDatas copies into this
     * same list, so later changes to the caller's list do not reach the rows.
     */
    public List<Photos> Datas = new ArrayList<>();
    /**
     * Banner subjects; setSubjectDatas replaces the reference, and the banner click handler
     * indexes it by banner position.
     */
    public List<Subject> lists = new ArrayList<>();

    /**
     * Null until the first photo row has been laid out, then that row's measured height in pixels;
     * it is set once and never reset.
     */
    public Integer photoViewHeight;
    private final User users;

    /**
     * Builds a SubjectAdapter from the same context and user while creating this adapter.
     */
    public TuijAdapter(Context context, User user) {
        this.context = context;
        users = user;
        inflater = LayoutInflater.from(context);
        subjectAdapter = new SubjectAdapter(context, user);
    }

    public void setOnClick(TuijAdapter.onClicks onClick) {
        this.onClicks = onClick;
    }

    /**
     * Callback type taking the clicked view and an id string; an instance is stored through
     * setOnClick.
     */
    public interface onClicks {
        void onClicks(View v, String id);
    }

    public SubjectAdapter subjectAdapter;


    /**
     * Stores the reference without notifying, so the banner changes only when row 0 is next bound,
     * for example after setNearbyDatas calls notifyDataSetChanged.
     */
    public void setSubjectDatas(List<Subject> lists) {
        this.lists = lists;
    }

    /**
     * Always clears. A null list leaves Datas empty, and notifyDataSetChanged runs either way.
     */
    public void setNearbyDatas(List<Photos> nearbyDatas) {
        // Clearing first means the list shows exactly the new entries, never old ones mixed in.
        this.Datas.clear();
        if (nearbyDatas != null) {
            this.Datas.addAll(nearbyDatas);
        }
        this.notifyDataSetChanged();
    }

    public void addNearbyDatas(List<Photos> nearbyDatas) {
        // Appends after the current entries, so rows already shown keep their positions, but the
        // whole list is redrawn, not just the added range.
        this.Datas.addAll(nearbyDatas);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the first position is the banner; with 5 photos, positions 1 to 5 are all
        // TYPE_PHOTO.
        if (position == 0) {
            return TYPE_SUBJECT;
        } else {
            return TYPE_PHOTO;
        }
    }

    @Override
    public int getItemCount() {
        // Traced: no photos and no subjects gives 0 rows; no photos and 3 subjects gives 1 (banner
        // only); 5 photos gives 6 (banner plus five), whatever lists holds. With photos but no
        // subjects, row 0 still exists and bindSubjectHolder leaves its banner unset.
        return Datas.size() == 0 ? (lists.size() == 0 ? lists.size() : 1) : Datas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_SUBJECT) {
            final View view = inflater.inflate(R.layout.act_banner_utils, parent, false);

            holder = new SubjectViewHolder(view);

        } else {
            final View view = inflater.inflate(R.layout.item_list_photo, parent, false);
            // Only registers a listener while the height is still unknown, so views created later
            // skip it.
            if (photoViewHeight == null) {
                // Record the height of the first laid-out photo item once
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes it run at most once per view, since
                        // global layout fires on every layout pass.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Checked again because several views can register before any is laid out;
                        // only the first to fire sets the value.
                        if (photoViewHeight == null) {
                            photoViewHeight = view.getMeasuredHeight();
                        }
                    }
                });
            }

            holder = new PhotoViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from position so it matches the type onCreateViewHolder was given, and the
        // casts below hold.
        int type = getItemViewType(position);

        if (type == TYPE_SUBJECT) {
            bindSubjectHolder((SubjectViewHolder) holder);
        } else {
            bindPhotoHolder((PhotoViewHolder) holder, position);
        }
    }

    private void bindSubjectHolder(SubjectViewHolder holder) {
        // The URL and title lists are built in the same order as lists, so banner index i maps
        // back to lists.get(i) in the click handler.
        ArrayList<String> urllist = new ArrayList<String>();
        ArrayList<String> titlelist = new ArrayList<String>();
        // With a null or empty subject list the banner is left as it was and no click handler is
        // set.
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                urllist.add(context.getString(R.string.url_service_image_list) + lists.get(i).getPic());
                titlelist.add(lists.get(i).getTitle());
            }
            // Runs on every bind of row 0, so the banner is reconfigured and started again each
            // time the list is redrawn; it auto-plays with a 3000 ms delay per image.
            holder.banner.setBannerStyle(5)
                    .setImages(urllist)
                    .setBannerTitles(titlelist)
                    .setImageLoader(new NewGlideImageLoader())
                    .setBannerAnimation(Transformer.Default)
                    .isAutoPlay(true)
                    .setDelayTime(3000)
                    .setIndicatorGravity(7).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    // Sends the subject's content under "photo" and the fixed string "1" under
                    // "time", plus the add time and title.
                    intent.putExtra("photo", lists.get(position).getCont());
                    intent.putExtra("time", "1");
                    intent.putExtra("addtime", lists.get(position).getAddtime());
                    intent.putExtra("title", lists.get(position).getTitle());

                    context.startActivity(intent);
                }
            }).start();
        }

    }

    private void bindPhotoHolder(final PhotoViewHolder holder, final int position) {

        // Row 0 is the banner, so position 1 maps to Datas[0] and position 6 to Datas[5].
        final int newPos = position - 1;
        // sid "0" or "1" selects the single-image section. A sid outside 0, 1, 2, 4, 5, 7 and 8
        // matches no branch, so the recycled holder keeps the section visibility and content from
        // its last bind.
        if ("0".equals(Datas.get(newPos).getSid()) || (Datas.get(newPos).getSid().equals("1"))) {//默认图片
            holder.rl.setVisibility(View.VISIBLE);//默认图片
            holder.include2.setVisibility(View.GONE);//多张图片
            holder.include3.setVisibility(View.GONE);//岗位布告
            holder.include4.setVisibility(View.GONE);//速办
            final String url;
            // Thumbnail must be non-null. A value containing "http:" or "https:" is used as is. One containing
            // the admin host gets the url_service_image prefix. Anything else gets the
            // url_service_image_list prefix.
            if (Datas.get(newPos).getThumbnail().contains("http:") || Datas.get(newPos).getThumbnail().contains("https:")) {
                url = Datas.get(newPos).getThumbnail();
            } else if (Datas.get(newPos).getThumbnail().contains("admin.community.example")) {
                url = context.getString(R.string.url_service_image) + Datas.get(newPos).getThumbnail();
            } else {
                url = context.getString(R.string.url_service_image_list) + Datas.get(newPos).getThumbnail();
            }
            // Only this branch calls dontAnimate; the same loading drawable is used while loading
            // and on error.
            Glide.with(context).load(url).placeholder(R.drawable.photo_loading).error(R.drawable.photo_loading).dontAnimate().into(holder.imageView_phone);
            holder.wenben_phone.setText(Datas.get(newPos).getTitle());

            // With both hdt and t empty the row shows today's date; otherwise hdt wins and t is
            // the fallback, both shown through DateUtils.str2dates as yyyy-MM-dd.
            if (TextUtils.isEmpty(Datas.get(newPos).getHdt()) && TextUtils.isEmpty(Datas.get(newPos).getT())) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                holder.time.setText(df.format(new Date()));// new Date()为获取当前系统时间
            } else {
                holder.time.setText(DateUtils.str2dates(TextUtils.isEmpty(Datas.get(newPos).getHdt()) ? Datas.get(newPos).getT() : Datas.get(newPos).getHdt(), "yyyy-MM-dd"));
            }
            holder.yueduliang.setText(Datas.get(newPos).getUsername());
            // The click handler holds this Photos object, so a later change to Datas does not
            // change what it opens.
            setPhotoEvent(holder, Datas.get(newPos));
        }
        else if (Datas.get(newPos).getSid().equals("2")) {//多张图片
            // sid "2" selects the multi-image section.
            holder.rl.setVisibility(View.GONE);
            holder.include2.setVisibility(View.VISIBLE);
            holder.include3.setVisibility(View.GONE);
            holder.include4.setVisibility(View.GONE);
            final String url;
            // Same three-way resolution as the single-image branch: full URLs as is, admin-host
            // paths with url_service_image, anything else with url_service_image_list.
            if (Datas.get(newPos).getThumbnail().contains("http:") || Datas.get(newPos).getThumbnail().contains("https:")) {
                url = Datas.get(newPos).getThumbnail();
            } else if (Datas.get(newPos).getThumbnail().contains("admin.community.example")) {
                url = context.getString(R.string.url_service_image) + Datas.get(newPos).getThumbnail();
            } else {
                url = context.getString(R.string.url_service_image_list) + Datas.get(newPos).getThumbnail();
            }
            Glide.with(context).load(url).placeholder(R.drawable.photo_loading).error(R.drawable.photo_loading).into(holder.img1);

            // A null second thumbnail sets INVISIBLE, not GONE, so the slot keeps its space and
            // the other images stay in place; an empty string is not null and gets a prefix.
            if (Datas.get(newPos).getThumbnail1() == null) {
                holder.img2.setVisibility(View.INVISIBLE);
            } else {
                final String ur2;
                if (Datas.get(newPos).getThumbnail1().contains("http:") || Datas.get(newPos).getThumbnail1().contains("https:")) {
                    ur2 = Datas.get(newPos).getThumbnail1();
                } else if (Datas.get(newPos).getThumbnail1().contains("admin.community.example")) {
                    ur2 = context.getString(R.string.url_service_image) + Datas.get(newPos).getThumbnail1();
                } else {
                    ur2 = context.getString(R.string.url_service_image_list) + Datas.get(newPos).getThumbnail1();
                }
                holder.img2.setVisibility(View.VISIBLE);
                // Extra images use a white color while loading and on error, unlike the main
                // image's loading drawable.
                Glide.with(context).load(ur2).placeholder(R.color.white).error(R.color.white).into(holder.img2);
            }
            if (Datas.get(newPos).getThumbnail2() == null) {
                holder.img3.setVisibility(View.INVISIBLE);
            } else {
                holder.img3.setVisibility(View.VISIBLE);
                final String ur3;
                if (Datas.get(newPos).getThumbnail2().contains("http:") || Datas.get(newPos).getThumbnail2().contains("https:")) {
                    ur3 = Datas.get(newPos).getThumbnail2();
                } else if (Datas.get(newPos).getThumbnail2().contains("admin.community.example")) {
                    ur3 = context.getString(R.string.url_service_image) + Datas.get(newPos).getThumbnail2();
                } else {
                    ur3 = context.getString(R.string.url_service_image_list) + Datas.get(newPos).getThumbnail2();
                }


                Glide.with(context).load(ur3).placeholder(R.color.white).error(R.color.white).into(holder.img3);
            }

            holder.wenben.setText(Datas.get(newPos).getTitle());
            // The dian label is shown only when the description is non-empty.
            if (TextUtils.isEmpty(Datas.get(newPos).getDesc())) {
                holder.dian.setVisibility(View.GONE);
            } else {
                holder.dian.setVisibility(View.VISIBLE);
            }
            holder.huodong.setText(Datas.get(newPos).getDesc());
            // The handler reads Datas.get(newPos) at click time, so it reflects whatever entry
            // sits at that index then; url is the resolved main thumbnail, sent as "image".
            holder.include2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("photo", Datas.get(newPos).getContent());
                    intent.putExtra("time", Datas.get(newPos).getT());
                    intent.putExtra("id", Datas.get(newPos).getAid());
                    intent.putExtra("image", url);
                    intent.putExtra("title", Datas.get(newPos).getTitle());
                    context.startActivity(intent);
                }
            });

        } else if (Datas.get(newPos).getSid().equals("4") || Datas.get(newPos).getSid().equals("5") || Datas.get(newPos).getSid().equals("7")) {//岗位布告
            holder.rl.setVisibility(View.GONE);//默认图片
            holder.include2.setVisibility(View.GONE);//多张图片
            holder.include3.setVisibility(View.VISIBLE);//岗位布告
            holder.include4.setVisibility(View.GONE);//速办
            // A null or empty thumbnai1 hides the image; any other value is always prefixed with
            // url_service_image, with no check for a full URL.
            if (Datas.get(newPos).getThumbnai1() == null) {
                holder.img1_job.setVisibility(View.INVISIBLE);
            } else if ("".equals(Datas.get(newPos).getThumbnai1())) {
                holder.img1_job.setVisibility(View.INVISIBLE);
            } else {
                holder.img1_job.setVisibility(View.VISIBLE);
                final String url = context.getString(R.string.url_service_image) + Datas.get(newPos).getThumbnai1();
                Glide.with(context).load(url).placeholder(R.drawable.photo_loading).error(R.drawable.photo_loading).into(holder.img1_job);
            }
            holder.wenben_job.setText(Datas.get(newPos).getTitle());
            holder.fbr_content.setText(Datas.get(newPos).getContent());
            String fb = "";
            // The poster name is the username, or gguser when the username is empty.
            if (TextUtils.isEmpty(Datas.get(newPos).getUsername()))
                fb = Datas.get(newPos).getGguser();
            else
                fb = Datas.get(newPos).getUsername();
            // Joins the poster, a fixed label and the articletime date formatted as yyyy-MM-dd.
            holder.fbr.setText(fb + "发布于      " + DateUtils.str2dates(Datas.get(newPos).getArticletime(), "yyyy-MM-dd"));
            holder.include3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Qz_DetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole Photos entry travels as a Parcelable under "user" inside the
                    // bundle, and that bundle is put under both the "bundle" and "id" extras.
                    bundle.putParcelable("user", Datas.get(newPos));
                    intent.putExtra("type", "tuijian");
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("id", bundle);
                    context.startActivity(intent);
                }
            });

        } else if (Datas.get(newPos).getSid().equals("8")) {//速办
            holder.rl.setVisibility(View.GONE);//默认图片
            holder.include2.setVisibility(View.GONE);//多张图片
            holder.include3.setVisibility(View.GONE);//岗位布告
            holder.include4.setVisibility(View.VISIBLE);//速办
            // The avatar path is always prefixed with url_service_image; the default avatar shows
            // while loading and on error.
            String avatarUrl = context.getString(R.string.url_service_image) + Datas.get(newPos).getUserimg();
            Glide.with(context).load(avatarUrl).placeholder(R.drawable.user_default_avatar).error(R.drawable.user_default_avatar).into(holder.civ_user_avatar);
            holder.neirong.setText(Datas.get(newPos).getTitle());

            // Writes the same time view the single-image branch uses, preferring articletime and
            // falling back to t.
            holder.time.setText(DateUtils.str2dates(TextUtils.isEmpty(Datas.get(newPos).getArticletime()) ? Datas.get(newPos).getT() : Datas.get(newPos).getArticletime(), "yyyy-MM-dd"));
            holder.wenben_house.setText(Datas.get(newPos).getUsername());
            holder.phone.setText(Datas.get(newPos).getUserphone());
            holder.include4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Sh_DetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the entry as a Parcelable under "user" and "1" under "type", both in
                    // the bundle.
                    bundle.putParcelable("user", Datas.get(newPos));
                    bundle.putString("type", "1");
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Protected, so a subclass can override how the single-image section reacts to a click; only
     * that branch calls it.
     */
    protected void setPhotoEvent(final PhotoViewHolder holder, final Photos photos) {
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPhotoDetail(photos);
            }
        });
    }


    /**
     * Starts PhotoDetailActivity with the entry's text fields, read count and like count as
     * extras.
     */
    private void goPhotoDetail(Photos photo) {
        Intent in = new Intent(context, PhotoDetailActivity.class);
        in.putExtra("photo", photo.getContent());
        in.putExtra("id", photo.getAid());
        in.putExtra("title", photo.getTitle());
        // Uses the same hdt-then-t order as the date shown in the row, so the detail page gets the
        // same source value.
        in.putExtra("time", !TextUtils.isEmpty(photo.getHdt()) ? photo.getHdt() : photo.getT());
        in.putExtra("isbm", photo.getIsbm());
        in.putExtra("yue", photo.getN());
        in.putExtra("dian", photo.getCountdianzan());
        in.putExtra("name", photo.getUsername());
        context.startActivity(in);
    }

    /**
     * One holder type serves all four sections; every view is looked up once here and binding only
     * switches which section is visible.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_phone, img1, img2, img3;
        CustomRoundAngleImageView img1_job;
        TextView wenben, wenben_phone, wenben_job, huodong, time, wenben_house,
                yueduliang, tis, fbr, dian, fbr_content, neirong, textView3, phone;
        View include2, include3, include4;
        RelativeLayout rl;
        CircleImageView civ_user_avatar;

        public PhotoViewHolder(View view) {
            super(view);
            imageView_phone = (ImageView) view.findViewById(R.id.imageView_phone);
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img1_job = (CustomRoundAngleImageView) view.findViewById(R.id.img1_job);
            fbr_content = (TextView) view.findViewById(R.id.fbr_content);
            tis = (TextView) view.findViewById(R.id.tis);
            fbr = (TextView) view.findViewById(R.id.fbr);
            dian = (TextView) view.findViewById(R.id.dian);
            wenben_phone = (TextView) view.findViewById(R.id.wenben_phone);
            wenben = (TextView) view.findViewById(R.id.wenben);
            wenben_house = (TextView) view.findViewById(R.id.wenben_house);
            wenben_job = (TextView) view.findViewById(R.id.wenben_job);
            huodong = (TextView) view.findViewById(R.id.huodong);
            time = (TextView) view.findViewById(R.id.time);
            yueduliang = (TextView) view.findViewById(R.id.yueduliang);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            include2 = view.findViewById(R.id.include2);
            include3 = view.findViewById(R.id.include3);
            include4 = view.findViewById(R.id.include4);
            civ_user_avatar = (CircleImageView) view.findViewById(R.id.civ_user_avatar);
            neirong = (TextView) view.findViewById(R.id.neirong);
            textView3 = (TextView) view.findViewById(R.id.textView3);
            phone = (TextView) view.findViewById(R.id.phone);
        }
    }

    /**
     * Holds the banner of the row-0 layout; bindSubjectHolder configures and starts it.
     */
    class SubjectViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public SubjectViewHolder(View view) {
            super(view);
            banner = (Banner) view.findViewById(R.id.banner);

        }
    }

    /**
     * Public and assigned outside this class; startBanner and stopBanner do nothing while it is
     * null.
     */
    public BannerComponent bannerComponent;

    /**
     * Resumes auto-play on bannerComponent only; the Banner in SubjectViewHolder is started from
     * bindSubjectHolder instead.
     */
    public void startBanner() {
        if (bannerComponent != null) {
            bannerComponent.startAutoPlay();
        }
    }

    /**
     * Stops auto-play on bannerComponent only, leaving the Banner bound in row 0 unaffected.
     */
    public void stopBanner() {
        if (bannerComponent != null) {
            bannerComponent.stopAutoPlay();
        }
    }

}

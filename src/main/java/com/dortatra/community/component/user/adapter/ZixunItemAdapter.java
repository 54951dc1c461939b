/*
 * Renders one consultation's detail list from a Zxentitiy: its resultcount list supplies the
 * header drawn in row 0, and its resultorder list supplies the replies and messages drawn row by
 * row. sethd replaces both lists, addNearbyDatas appends more replies, and getItemCount sizes the
 * list from the two of them. Every row uses the same item_zx layout. onBindViewHolder switches the
 * layout's blocks on and off, handling the header step first and the reply step second, so the
 * reply step can re-show views the header step hid. Taps on iv_delete go to the registered
 * listener with the bound reply.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.utils.HTMLSpirit;
import com.dortatra.community.component.user.entity.ZixunFist;
import com.dortatra.community.component.user.entity.ZixunTwo;
import com.dortatra.community.component.user.entity.Zxentitiy;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail list: headerItems holds the consultation itself, shown only in row 0, and items holds
 * the replies and messages, one per row.
 */
public class ZixunItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<ZixunFist> headerItems = new ArrayList<>();
    private List<ZixunTwo> items = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;
    private int zhu = 0;
    /**
     * Compared with each reply's replyuserid to decide whether iv_delete is shown.
     */
    private String uid;
    /**
     * Decides phone visibility in the header: "1" or "2" show it, while an empty string or any
     * other value hides it.
     */
    private String usertype;

    public ZixunItemAdapter(Context context, String uid, String usertype) {
        this.context = context;
        this.uid = uid;
        this.usertype = usertype;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Appends replies only, leaving headerItems untouched; list and its resultorder must be
     * non-null.
     */
    public void addNearbyDatas(Zxentitiy list) {
        items.addAll(list.getResultorder());
        notifyDataSetChanged();
    }

    /**
     * Replaces header and replies together; a null Zxentitiy leaves both empty, so getItemCount
     * then returns 0.
     */
    public void sethd(Zxentitiy list, int zhu) {
        items.clear();
        headerItems.clear();
        if (list != null) {
            headerItems.addAll(list.getResultcount());
            items.addAll(list.getResultorder());
        }
        notifyDataSetChanged();
        this.zhu = zhu;
    }

    @Override
    public int getItemCount() {
        // With no replies the count is the header size, e.g. one header and no replies gives one
        // row showing only the header; with three replies it gives three rows, and row 0 shows the
        // header and the first reply together.
        return items.size() == 0 ?
                headerItems.size()
                : items.size();
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zx, null, false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // Row 0 needs headerItems to hold at least one entry; every other row hides the header
        // block.
        if (position == 0) {
            // Row 0 hides the reply blocks here, and the reply section further down runs
            // afterwards and shows them again when a reply exists at this position.
            feedbackViewHolder.ll.setVisibility(View.VISIBLE);
            feedbackViewHolder.fist_text.setText(headerItems.get(0).getAssessmenttitle());
            feedbackViewHolder.fist_huifu.setText("咨询描述：" + headerItems.get(0).getReplaycontext());
            feedbackViewHolder.fist_texttime.setText("咨询描述：" + headerItems.get(0).getReplaycontext());
            feedbackViewHolder.tv_miao.setText(headerItems.get(0).getUsername() + "   ");
            feedbackViewHolder.tv_name.setText(headerItems.get(0).getXiaoqvname() + "   ");
            feedbackViewHolder.times.setText(DateUtils.str2dates(headerItems.get(0).getT(), "yyyy-MM-dd"));
            feedbackViewHolder.rl_huifu.setVisibility(View.GONE);
            feedbackViewHolder.text.setVisibility(View.GONE);
            feedbackViewHolder.huifu.setVisibility(View.GONE);
            feedbackViewHolder.rl_title.setVisibility(View.GONE);
            //评价的态度评分、效率评分
            if (!TextUtils.isEmpty(headerItems.get(0).getEvaluate())) {
                feedbackViewHolder.ll_taidu.setVisibility(View.VISIBLE);
                feedbackViewHolder.ll_xiaolv.setVisibility(View.VISIBLE);
                // Star count is the score rounded up, e.g. "3.2" gives 4 stars, and an empty score
                // falls back to 5; a non-numeric score makes Double.valueOf throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(headerItems.get(0).getTdpingfen())) {
                    Double score = Double.valueOf(headerItems.get(0).getTdpingfen());
                    feedbackViewHolder.ratingbar_taidu.setNumStars((int) Math.ceil(score));
                } else
                    feedbackViewHolder.ratingbar_taidu.setNumStars(5);
                if (!TextUtils.isEmpty(headerItems.get(0).getXlpingfen())) {
                    Double score = Double.valueOf(headerItems.get(0).getXlpingfen());
                    feedbackViewHolder.ratingbar_xiaolv.setNumStars((int) Math.ceil(score));
                } else
                    feedbackViewHolder.ratingbar_xiaolv.setNumStars(5);
            } else {
                feedbackViewHolder.ll_taidu.setVisibility(View.GONE);
                feedbackViewHolder.ll_xiaolv.setVisibility(View.GONE);
            }

            if ("".equals(usertype)) {//隐藏电话号码
                feedbackViewHolder.tv_phone.setVisibility(View.GONE);
            } else if (TextUtils.equals("2", usertype) || "1".equals(usertype)) {
                feedbackViewHolder.tv_phone.setVisibility(View.VISIBLE);
                feedbackViewHolder.tv_phone.setText("咨询人电话：" + headerItems.get(0).getPhone());
                feedbackViewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call, and the number is read from headerItems again at tap
                        // time.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + headerItems.get(0).getPhone());
                        intent.setData(data);
                        context.startActivity(intent);
                    }
                });
            } else {
                feedbackViewHolder.tv_phone.setVisibility(View.GONE);
            }

        } else {
            feedbackViewHolder.ll.setVisibility(View.GONE);
        }


        // Reply section: a null userid marks a reply, shown in rl_huifu with its time and a
        // possible delete icon, and a non-null userid marks a message, shown in the liuyan block.
        // Both cases put replaycontext, passed through HTMLSpirit.delHTMLTag, into text and huifu.
        if (items != null && items.size() > 0) {
            if (items.get(position).getUserid() == null) {
                feedbackViewHolder.liuyan.setVisibility(View.GONE);
                feedbackViewHolder.rl_huifu.setVisibility(View.VISIBLE);
                feedbackViewHolder.time.setText(items.get(position).getReplaytime());
                feedbackViewHolder.text.setVisibility(View.VISIBLE);
                feedbackViewHolder.huifu.setVisibility(View.VISIBLE);
                feedbackViewHolder.text.setText(HTMLSpirit.delHTMLTag(items.get(position).getReplaycontext()));
                feedbackViewHolder.huifu.setText(HTMLSpirit.delHTMLTag(items.get(position).getReplaycontext()));
                // iv_delete appears only when the viewer's uid is non-empty and equals the reply's
                // replyuserid, e.g. uid "7" shows it on replies by "7" and on no others.
                if (!TextUtils.isEmpty(uid) && uid.equals(items.get(position).getReplyuserid())) {
                    feedbackViewHolder.iv_delete.setVisibility(View.VISIBLE);
                } else {
                    feedbackViewHolder.iv_delete.setVisibility(View.GONE);
                }
            } else {
                feedbackViewHolder.liuyan.setVisibility(View.VISIBLE);
                feedbackViewHolder.rl_huifu.setVisibility(View.GONE);
                feedbackViewHolder.text.setVisibility(View.VISIBLE);
                feedbackViewHolder.huifu.setVisibility(View.VISIBLE);
                feedbackViewHolder.text.setText(HTMLSpirit.delHTMLTag(items.get(position).getReplaycontext()));
                feedbackViewHolder.huifu.setText(HTMLSpirit.delHTMLTag(items.get(position).getReplaycontext()));
            }
        }

        // Attached on every row whatever iv_delete's visibility; it hands the reply at this
        // position to mOnItemClickListener, which must be set before the icon is tapped.
        feedbackViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, items.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Row-root taps reach the listener with the view's tag, but only if a listener is
        // registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, v.getTag());
        }
    }

    /**
     * Mind the id mapping: time reads R.id.texttime for the reply time, times reads R.id.time for
     * the header date, and ll reads R.id.lin for the header block.
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        TextView text, time, huifu, tv_miao, tv_name, times, fist_text, fist_texttime, fist_huifu;
        TextView tv_phone;
        RatingBar ratingbar_taidu, ratingbar_xiaolv;
        RelativeLayout liuyan, rl_huifu, rl_title;
        LinearLayout ll, ll_taidu, ll_xiaolv;
        ImageView iv_delete;

        public FeedbackViewHolder(View v) {
            super(v);
            ll_taidu = (LinearLayout) v.findViewById(R.id.ll_taidu);
            ll_xiaolv = (LinearLayout) v.findViewById(R.id.ll_xiaolv);
            ratingbar_taidu = (RatingBar) v.findViewById(R.id.ratingbar_taidu);
            ratingbar_xiaolv = (RatingBar) v.findViewById(R.id.ratingbar_xiaolv);
            fist_text = (TextView) v.findViewById(R.id.fist_text);
            fist_texttime = (TextView) v.findViewById(R.id.fist_texttime);
            fist_huifu = (TextView) v.findViewById(R.id.fist_huifu);
            text = (TextView) v.findViewById(R.id.text);
            time = (TextView) v.findViewById(R.id.texttime);
            tv_phone = (TextView) v.findViewById(R.id.tv_phone);
            huifu = (TextView) v.findViewById(R.id.huifu);
            tv_miao = (TextView) v.findViewById(R.id.tv_miao);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            times = (TextView) v.findViewById(R.id.time);
            liuyan = (RelativeLayout) v.findViewById(R.id.liuyan);
            rl_huifu = (RelativeLayout) v.findViewById(R.id.rl_huifu);
            rl_title = (RelativeLayout) v.findViewById(R.id.rl_title);
            ll = (LinearLayout) v.findViewById(R.id.lin);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Receives the tapped view plus either that view's tag or the ZixunTwo reply handed over by
     * iv_delete.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);
    }

}

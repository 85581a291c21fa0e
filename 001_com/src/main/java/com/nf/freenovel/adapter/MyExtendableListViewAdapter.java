/*
 * Backs a two-level expandable list of ScenarioBean items, where group i's children are
 * childString.get(i), so both lists must line up by index. Tapping a group title reports the
 * group's id and title through onCallBack with child position 0. Tapping a child first checks
 * NoFastClickUtils; a fast repeat shows a toast instead. Otherwise, when needJump is false, the
 * tap opens QuestionActivity with the child's content and title. When needJump is true, it reports
 * the child through onCallBack. setGroupString supplies both lists together and refreshes the
 * view.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nf.freenovel.R;
import com.nf.freenovel.activity.QuestionActivity;
import com.nf.freenovel.bean.ScenarioBean;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.utils.util.NoFastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class MyExtendableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Index-aligned with childString: getChildrenCount looks up childString by group position, so
     * a child list shorter than this one throws for the extra groups.
     */
    List<ScenarioBean.DataBean> groupString = new ArrayList<>();
    List<List<ScenarioBean.DataBean>> childString = new ArrayList<>();
    private Context mcontext;
    public onCallBack onCallBack;
    private boolean needJump;

    public MyExtendableListViewAdapter(Context context) {
        this.mcontext = context;
    }

    /**
     * When needJump is true, child taps go to onCallBack instead of opening QuestionActivity.
     */
    public MyExtendableListViewAdapter(Context context, boolean needJump) {
        this.mcontext = context;
        this.needJump = needJump;
    }


    /**
     * Both lists are kept by reference and swapped together, so the group and child data stay
     * aligned; nulls are not guarded.
     */
    public void setGroupString(List<ScenarioBean.DataBean> groupString
            , List<List<ScenarioBean.DataBean>> childString) {
        this.groupString = groupString;
        this.childString = childString;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupString.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childString.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupString.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child's content string rather than the bean itself.
        return childString.get(groupPosition).get(childPosition).getContent();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        // A new row is inflated only when no recycled view is offered; the holder is stored as the
        // view's tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = convertView.findViewById(R.id.tx_title);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.tvTitle.setText(groupString.get(groupPosition).getTitle());

        // The listener is reattached on every bind so it captures the current groupPosition. A
        // group tap passes child position 0, so the callback cannot tell it apart from a tap on
        // the first child by position alone.
        groupViewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack != null) {
                    onCallBack.onChildPoint(groupPosition, 0,groupString.get(groupPosition).getId()
                    ,groupString.get(groupPosition).getTitle());
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item, parent, false);

            childViewHolder = new ChildViewHolder();
            childViewHolder.txContent = convertView.findViewById(R.id.tx_content);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        Spanned sp = Html.fromHtml(childString.get(groupPosition).get(childPosition).getTitle());
        childViewHolder.txContent.setText(sp);

        // Reattached on every bind so the listener reads the group and child positions this
        // recycled view now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap within NoFastClickUtils' interval only shows a toast, and neither
                // navigation nor the callback happens.
                if (NoFastClickUtils.isFastClick()) {
                    MyToast.showMessage(mcontext, "请勿重复点击！！！");

                } else {
                    if (!needJump) {
                        Intent intent = new Intent(mcontext, QuestionActivity.class);
                        // The stored context may not be an Activity, so the new-task flag is set
                        // before starting QuestionActivity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("contentDetail", childString.get(groupPosition).get(childPosition).getContent());
                        intent.putExtra("titleDetail", childString.get(groupPosition).get(childPosition).getTitle());
                        mcontext.startActivity(intent);
                    } else {
                        if (onCallBack != null) {
                            onCallBack.onChildPoint(groupPosition, childPosition,
                                    childString.get(groupPosition).get(childPosition).getId(), childString.get(groupPosition).get(childPosition).getTitle());
                        }
                    }
                }
            }
        });
        // Extra bottom padding for the very last child of the last group
        if (groupPosition == groupString.size() - 1 && childPosition == childString.get(groupPosition).size() - 1) {
            childViewHolder.txContent.setPadding(0, 0, 0, 30);
        } else {
            // Resetting to zero is needed because a recycled view that was last and padded can
            // reappear higher up. For example, with 3 groups where the last has 4 children, only
            // (2, 3) gets 30 pixels of bottom padding.
            childViewHolder.txContent.setPadding(0, 0, 0, 0);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setOnCallBack(MyExtendableListViewAdapter.onCallBack value) {
        this.onCallBack = value;
    }

    /**
     * Shared by group taps (child position 0) and, when needJump is true, child taps.
     */
    public interface onCallBack {
        void onChildPoint(int parentPosition, int childPosition, String id, String name);
    }


    static class GroupViewHolder {
        TextView tvTitle;
        View line;
    }

    static class ChildViewHolder {
        TextView txContent;
    }
}

/*
 * A FlowLayout of tags: one checkable view (layout R.layout.tag) per Tag, all of the width given
 * by setTagDefaultWidth. A tap on a checkable tag toggles it and the Tag's checked flag with it;
 * getSelectedTag gives the titles of the checked tags in display order, and setSelectedTag checks
 * the tags whose titles it is given.
 */
package house.bandao.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import house.bandao.cn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagListView extends FlowLayout {

    private final List<Tag> mTags = new ArrayList<Tag>();
    private int mTagDefaultWidth = LayoutParams.WRAP_CONTENT;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param width 每个标签的宽度(px)，在 setTags 之前设置
     */
    public void setTagDefaultWidth(int width) {
        mTagDefaultWidth = width;
    }

    /**
     * 重新生成全部标签
     *
     * @param tags 标签
     * @param checkable 点击标签是否切换选中状态
     */
    public void setTags(List<Tag> tags, boolean checkable) {
        removeAllViews();
        mTags.clear();
        for (Tag tag : tags) {
            addTag(tag, checkable);
        }
    }

    private void addTag(final Tag tag, boolean checkable) {
        mTags.add(tag);
        CompoundButton tagView = (CompoundButton) LayoutInflater.from(getContext()).inflate(R.layout.tag, this, false);
        tagView.setText(tag.getTitle());
        tagView.setChecked(tag.isChecked());
        tagView.setClickable(checkable);
        tagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tag.setChecked(isChecked);
            }
        });
        LayoutParams lp = (LayoutParams) tagView.getLayoutParams();
        lp.width = mTagDefaultWidth;
        addView(tagView, lp);
    }

    /**
     * @return 选中标签的名称，按显示顺序
     */
    public List<String> getSelectedTag() {
        List<String> titles = new ArrayList<String>();
        for (Tag tag : mTags) {
            if (tag.isChecked()) {
                titles.add(tag.getTitle());
            }
        }
        return titles;
    }

    /**
     * 按名称设置选中的标签：名称在数组中的选中，其余不选；空名称或未知名称不起作用
     */
    public void setSelectedTag(String[] titles) {
        List<String> selected = Arrays.asList(titles);
        for (int i = 0; i < mTags.size(); i++) {
            ((CompoundButton) getChildAt(i)).setChecked(selected.contains(mTags.get(i).getTitle()));
        }
    }
}

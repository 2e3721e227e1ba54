/*
 * RecyclerView adapter for the inspection form. Each card shows a device's type, number and name,
 * builds one indicator row per IndexNameEntity in that device's list, and holds an EditText for
 * the abnormality note. Indicator taps and note edits are not written into the entities here. They
 * go out through XunJianOnClickListener as (indicator index, 0 or 1, card position) and as (card
 * position, trimmed text). Each bind rebuilds the indicator rows and swaps the note's TextWatcher,
 * so a recycled card reports to its current position.
 */
package com.ixsario.firecontrol.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.firecontrol.R;
import com.ixsario.firecontrol.entity.IndexNameEntity;
import com.ixsario.firecontrol.entity.XunJianEntity;
import com.example.weight.utils.StringUtils;

import java.util.List;

public class XunJianRecyclerViewAdapter extends RecyclerView.Adapter<XunJianRecyclerViewAdapter.ViewHolder> {
    /**
     * Cards in order; each element's own allList holds that device's indicators.
     */
    private List<XunJianEntity> allList;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Receives indicator choices and note edits; the adapter keeps no copy of either.
     */
    private XunJianOnClickListener xunJianOnClickListener;

    //选中图片
    private Drawable drawableSelect;
    //未选中图片
    private Drawable drawableUnselect;

    public XunJianRecyclerViewAdapter(List<XunJianEntity> allList, Activity activity, XunJianOnClickListener xunJianOnClickListener) {
        this.allList = allList;
        this.activity = activity;
        this.xunJianOnClickListener = xunJianOnClickListener;
        // Reused for card layouts; indicator rows inflate through LayoutInflater.from(activity)
        // instead.
        this.inflater = LayoutInflater.from(activity);
        // Loaded once and shared by all indicator rows.
        drawableSelect = activity.getResources().getDrawable(R.mipmap.select);
        drawableUnselect = activity.getResources().getDrawable(R.mipmap.unselect);
    }

    @Override
    public XunJianRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_xunjian, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final XunJianRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Indicator rows are rebuilt from scratch on every bind, so no icon or listener survives
        // from the card's previous position.
        addZhiBiao(allList.get(position).allList, holder.equipmentList, position);
        // Each label is a fixed prefix plus the field, with the field shown blank when empty.
        holder.itemType.setText("设备类型：" + (StringUtils.isEmpty(allList.get(position).sDeviceTypeName) ? "" : allList.get(position).sDeviceTypeName));
        holder.itemCode.setText("设备编号：" + (StringUtils.isEmpty(allList.get(position).sNumber) ? "" : allList.get(position).sNumber));
        holder.itemName.setText("设备名称：" + (StringUtils.isEmpty(allList.get(position).sName) ? "" : allList.get(position).sName));
        // 复用的ViewHolder先移除上一个位置的监听
        if (holder.textWatcher != null) {
            holder.normalCotent.removeTextChangedListener(holder.textWatcher);
        }
        // The stored note is set after the old watcher is removed and before the new one is added,
        // so filling the field reports nothing; in the other order the previous position's watcher
        // would receive this text as an edit.
        holder.normalCotent.setText(StringUtils.isEmpty(allList.get(position).strAbnormal) ? "" : allList.get(position).strAbnormal);
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the whole trimmed field, not the changed part: with "leak " in the box the
                // listener gets "leak".
                xunJianOnClickListener.onTextChanged(position, holder.normalCotent.getText().toString().trim());
            }
        };
        holder.normalCotent.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return allList != null ? allList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 指标适配器
     *
     * @param allList
     * @param linearLayout
     */
    private void addZhiBiao(List<IndexNameEntity> allList, LinearLayout linearLayout, final int position) {
        /**
         * 清除以前的指标
         */
        linearLayout.removeAllViews();
        // One item_index row per indicator; an empty list leaves the container empty.
        for (int i = 0; i < allList.size(); i++) {
            // attachToRoot is false so the row takes layout params from linearLayout but is added
            // only by the addView at the end of this iteration.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_index, linearLayout, false);
            TextView indexName = view.findViewById(R.id.indexName);
            indexName.setText(allList.get(i).sName);

            TextView normal = view.findViewById(R.id.normal);
            // Both options get the indicator index i as their view id, and the click handlers read
            // it back with v.getId(); after this, R.id.normal and R.id.noNormal no longer find
            // these views.
            normal.setId(i);

            TextView noNormal = view.findViewById(R.id.noNormal);
            noNormal.setId(i);
            // isNormal -1 marks neither option, 0 marks "normal", 1 marks "noNormal". For example,
            // isNormal 1 gives normal the unselect image and noNormal the select image. Any other
            // value leaves the drawables from the layout.
            if (allList.get(i).isNormal == -1) {
                // 未选择
                normal.setCompoundDrawablesWithIntrinsicBounds(drawableUnselect, null, null, null);
                normal.setCompoundDrawablePadding(2);
                noNormal.setCompoundDrawablesWithIntrinsicBounds(drawableUnselect, null, null, null);
                noNormal.setCompoundDrawablePadding(2);
            } else if (allList.get(i).isNormal == 0) {
                normal.setCompoundDrawablesWithIntrinsicBounds(drawableSelect, null, null, null);
                normal.setCompoundDrawablePadding(2);
                noNormal.setCompoundDrawablesWithIntrinsicBounds(drawableUnselect, null, null, null);
                noNormal.setCompoundDrawablePadding(2);
            } else if (allList.get(i).isNormal == 1) {
                normal.setCompoundDrawablesWithIntrinsicBounds(drawableUnselect, null, null, null);
                normal.setCompoundDrawablePadding(2);
                noNormal.setCompoundDrawablesWithIntrinsicBounds(drawableSelect, null, null, null);
                noNormal.setCompoundDrawablePadding(2);
            }
            normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 means "normal"; tapping it on the third indicator of the first card
                    // sends (2, 0, 0).
                    xunJianOnClickListener.selectAction(v.getId(), 0, position);
                }
            });
            noNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 means "noNormal"; same id and card position as above.
                    xunJianOnClickListener.selectAction(v.getId(), 1, position);
                }
            });
            linearLayout.addView(view);
        }
    }

    /**
     * The views are looked up once per created card and reused on every later bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemType;
        TextView itemCode;
        TextView itemName;
        LinearLayout equipmentList;
        EditText normalCotent;
        // 当前绑定到normalCotent上的监听
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            itemType = itemView.findViewById(R.id.itemType);
            itemCode = itemView.findViewById(R.id.itemCode);
            itemName = itemView.findViewById(R.id.itemName);
            equipmentList = itemView.findViewById(R.id.equipmentList);
            normalCotent = itemView.findViewById(R.id.normalCotent);
        }
    }


    /**
     * Positions in both callbacks index the adapter's allList; selectAction's id also indexes that
     * device's indicator list.
     */
    public interface XunJianOnClickListener {
        //指标是否被选中
        void selectAction(int id, int type, int listPosition);

        //异常说明内容改变
        void onTextChanged(int position, String content);
    }

}

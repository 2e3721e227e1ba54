/*
 * ListView adapter for cached inspection records (DBxunJian). Each row shows the device type,
 * name, number and time, plus a select icon chosen from the record's isSelect flag. Tapping the
 * icon only reports the row position to the XunJianOnClickLister given at construction; the
 * adapter itself never changes isSelect. Inflated rows are reused through a ViewHolder kept in the
 * view's tag.
 */
package com.ixsario.firecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.firecontrol.R;
import com.ixsario.firecontrol.entity.DBxunJian;
import com.example.weight.utils.StringUtils;

import java.util.List;

//巡检的缓存列表
public class XunJianAdapter extends SimpleBaseAdapter<DBxunJian> {

    /**
     * Receives the position of each tapped select icon.
     */
    private XunJianOnClickLister xunJianOnClickLister;

    public XunJianAdapter(Context context, XunJianOnClickLister xunJianOnClickLister, List<DBxunJian> allList) {
        super(context, allList);
        this.xunJianOnClickLister = xunJianOnClickLister;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and bind only when no recycled view is offered; a recycled view already carries
        // its holder in the tag, so the view lookups are skipped while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xunjian_huancun, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each text falls back to "" when StringUtils.isEmpty reports the field empty.
        viewHolder.type.setText(StringUtils.isEmpty(allList.get(position).getsDeviceTypeName()) ? "" : allList.get(position).getsDeviceTypeName());
        viewHolder.address.setText(StringUtils.isEmpty(allList.get(position).getsName()) ? "" : allList.get(position).getsName());
        viewHolder.number.setText(StringUtils.isEmpty(allList.get(position).getsNumber()) ? "" : allList.get(position).getsNumber());
        viewHolder.time.setText(StringUtils.isEmpty(allList.get(position).getStrTime()) ? "" : allList.get(position).getStrTime());
        // The icon is set in both branches so a recycled row never keeps the previous row's
        // selection image.
        if (allList.get(position).isSelect) {
            viewHolder.selectAction.setImageResource(R.mipmap.select);
        } else {
            viewHolder.selectAction.setImageResource(R.mipmap.unselect);
        }
        // A fresh listener is attached on every bind, replacing the one from the row's earlier
        // use, so the captured position matches the row now shown.
        viewHolder.selectAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xunJianOnClickLister.selectAction(position);
            }
        });
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated binding class.
     */
    static class ViewHolder {
        @BindView(R.id.selectAction)
        ImageView selectAction;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.time)
        TextView time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Callback the adapter calls with the tapped row's position.
     */
    public interface XunJianOnClickLister {
        void selectAction(int position);
    }

}

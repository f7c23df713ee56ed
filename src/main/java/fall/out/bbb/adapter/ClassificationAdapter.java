package fall.out.bbb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fall.out.bbb.entity.ab.EmoAndWordClassification;
import fall.out.bbb.listener.OnItemClickListener;
import fall.out.bbb.util.DensityUtils;

import java.util.ArrayList;

/**
 * 表情、快捷语的分类标签，选中的高亮
 */
public class ClassificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private final Context context;
    private ArrayList<EmoAndWordClassification> list;
    private OnItemClickListener<EmoAndWordClassification> listener;

    public ClassificationAdapter(Context context, ArrayList<EmoAndWordClassification> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(ArrayList<EmoAndWordClassification> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<EmoAndWordClassification> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        int p = DensityUtils.dp2px(context, 8);
        tv.setPadding(p * 2, p, p * 2, p);
        tv.setTextSize(14);
        tv.setOnClickListener(this);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    // 只选中点击的分类
    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        for (EmoAndWordClassification c : list) {
            c.setCheck(false);
        }
        list.get(pos).setCheck(true);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(list.get(pos), pos);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        EmoAndWordClassification c = list.get(position);
        TextView tv = (TextView) h.itemView;
        tv.setTag(position);
        tv.setText(c.getName());
        tv.setTextColor(c.isCheck() ? 0xFFE8541E : 0xFF666666);
        tv.setBackgroundColor(c.isCheck() ? 0xFFFFFFFF : 0);
    }
}

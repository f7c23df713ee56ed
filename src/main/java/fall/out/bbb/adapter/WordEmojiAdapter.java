package fall.out.bbb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.likas.olas.fugui.R;

import fall.out.bbb.entity.ws.WSWordEmojiModel;
import fall.out.bbb.util.DensityUtils;

import java.util.ArrayList;

/**
 * 快捷语为文字块，表情和大表情为图片；28 列网格中表情占 4 列，大表情占 7 列
 */
public class WordEmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private final Context context;
    // 页面根布局，用它的宽度算图片大小
    private final View root;
    private ArrayList<WSWordEmojiModel> list;
    private OnWordEmojiClickListener listener;
    private RecyclerView recycler;
    private final GridLayoutManager.SpanSizeLookup spans = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int t = list.get(position).getType();
            return t == 1 ? 4 : t == 2 ? 7 : 28;
        }
    };

    public interface OnWordEmojiClickListener {
        void onWordEmojiClick(WSWordEmojiModel word);
    }

    public WordEmojiAdapter(Context context, ArrayList<WSWordEmojiModel> list, View root) {
        this.context = context;
        this.list = list;
        this.root = root;
    }

    public void setListener(OnWordEmojiClickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<WSWordEmojiModel> list) {
        this.list = list;
        setSpans();
        notifyDataSetChanged();
    }

    // 页面会换布局，每次都检查
    private void setSpans() {
        if (recycler != null && recycler.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recycler.getLayoutManager()).setSpanSizeLookup(spans);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        recycler = rv;
        setSpans();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        int p = DensityUtils.dp2px(context, 5);
        if (viewType == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.text_view, parent, false);
            v.setBackgroundColor(0xFFEEEEEE);
            v.setPadding(p * 2, p, p * 2, p);
        } else {
            int w = root.getWidth() > 0 ? root.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            v = new ImageView(context);
            v.setPadding(p, p, p, p);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == 1 ? w / 7 : w / 4));
        }
        v.setOnClickListener(this);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onWordEmojiClick((WSWordEmojiModel) v.getTag(R.id.tag_first));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        WSWordEmojiModel m = list.get(position);
        // Glide 占用了图片的普通 tag
        h.itemView.setTag(R.id.tag_first, m);
        if (m.getType() == 0) {
            ((TextView) h.itemView).setText(m.getContent());
        } else {
            Glide.with(context).load(m.getContent()).into((ImageView) h.itemView);
        }
    }
}

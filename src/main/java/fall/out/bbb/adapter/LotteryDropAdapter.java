package fall.out.bbb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fall.out.bbb.entity.LotteryResult;
import fall.out.bbb.util.LotteryUtils;

import java.util.ArrayList;

/**
 * 往期开奖列表：期号、a+b+c=和值、大小单双
 */
public class LotteryDropAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<LotteryResult> list;
    private LayoutInflater inflater;
    private int rowLayout = android.R.layout.simple_list_item_1;

    public LotteryDropAdapter(Context context, ArrayList<LotteryResult> list) {
        this.context = context;
        this.list = list;
    }

    public void init() {
        inflater = LayoutInflater.from(context);
    }

    // 下拉列表用紧凑的下拉行
    public void setDropDown(boolean dropDown) {
        rowLayout = dropDown ? android.R.layout.simple_dropdown_item_1line : android.R.layout.simple_list_item_1;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<LotteryResult> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public LotteryResult getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        TextView tv = (TextView) (v != null ? v : inflater.inflate(rowLayout, parent, false));
        LotteryResult r = list.get(position);
        int[] n = LotteryUtils.parseNumbers(r.lotteryNumThree);
        tv.setText(LotteryUtils.formatTerm(r.qiShu) + "  " + (n[3] < 0 ? "等待开奖"
                : n[0] + "+" + n[1] + "+" + n[2] + "=" + n[3] + "  " + LotteryUtils.getResultText(n[3])));
        return tv;
    }
}

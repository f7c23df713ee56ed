/*
 * List dialog of saved lines. Each show reloads the lines from IpUtils and lists their names, and
 * a tap dismisses the dialog and reports the matching IpsMore to the listener.
 */
package fall.out.bbb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import fall.out.bbb.entity.configMessage.IpsMore;
import fall.out.bbb.listener.LineSelectListener;
import fall.out.bbb.util.IpUtils;

import java.util.ArrayList;

/**
 * 线路选择
 */
public class LineDialog extends Dialog {
    private final ArrayAdapter<String> adapter;
    /**
     * Kept beside the adapter so a tapped position maps back to the same IpsMore; show rebuilds
     * both together.
     */
    private ArrayList<IpsMore> ips = new ArrayList<>();

    public LineDialog(Context context, final LineSelectListener listener) {
        super(context);
        setTitle("选择线路");
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.onLineSelected(ips.get(position));
            }
        });
        setContentView(list);
    }

    // 每次显示时重新读取保存的线路
    @Override
    public void show() {
        ips = IpUtils.getIps();
        // A null result is replaced with an empty list, so the dialog opens with no entries
        // instead of failing.
        if (ips == null) {
            ips = new ArrayList<>();
        }
        adapter.clear();
        for (IpsMore ip : ips) {
            adapter.add(ip.name);
        }
        super.show();
    }
}

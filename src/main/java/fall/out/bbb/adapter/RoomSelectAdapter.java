package fall.out.bbb.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fall.out.bbb.entity.ws.WSTableAndRoom;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 房间列表：房间名和状态，点击回调该房间
 */
public class RoomSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ResultCallback<WSTableAndRoom.Rooms> callback;
    private ArrayList<WSTableAndRoom.Rooms> rooms = new ArrayList<>();

    public RoomSelectAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(ResultCallback<WSTableAndRoom.Rooms> callback) {
        this.callback = callback;
    }

    public void setRooms(ArrayList<WSTableAndRoom.Rooms> rooms) {
        this.rooms = rooms == null ? new ArrayList<WSTableAndRoom.Rooms>() : rooms;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(10, 24, 10, 24);
        cell.setBackgroundColor(0xfff5f5f5);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2);
        lp.setMargins(8, 8, 8, 8);
        cell.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WSTableAndRoom.Rooms room = rooms.get(position);
        int i = Arrays.asList("1", "3", "4").indexOf(room.stateMsg);
        String state = i >= 0 ? new String[]{"维护中", "已关盘", "休市中"}[i]
                : EmptyUtils.isEmpty(room.tables) ? "" : room.tables.get(0).name;
        ((TextView) holder.itemView).setText(room.memo + "\n" + state);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(room);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }
}

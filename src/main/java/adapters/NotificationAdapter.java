/*
 * Binds notifications to a RecyclerView and drives paged loading. A null entry in the list is
 * drawn as the loading row (view type 1), and every other entry as a notification row with title,
 * body and date. A scroll listener calls the registered OnLoadMoreListener when the last item
 * comes into view, then sets isLoading. isLoading is private and no method here resets it, so the
 * listener is called at most once per adapter.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinex.R;
import com.lorvinex.bean.NotificationBean;
import com.lorvinex.interfaces.OnLoadMoreListener;

import java.util.ArrayList;

/** The notifications list; a null item is the loading row, and scrolling to the end asks for more once. */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<NotificationBean> notifications;
    private final Context context;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;

    public NotificationAdapter(RecyclerView recyclerView, ArrayList<NotificationBean> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the last visible position reaches the final index: with 20 items,
                // position 19 visible gives 19 >= 19. The cast requires a LinearLayoutManager or a
                // subclass of it; any other layout manager throws ClassCastException here.
                if (!isLoading && onLoadMoreListener != null
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    // Set before the listener runs, so scroll events raised during or after the
                    // call do not fire it again.
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a null placeholder and type 0 a real notification; onCreateViewHolder picks
        // the layout from this value.
        return notifications.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_loading : R.layout.notification_row;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationBean bean = notifications.get(position);
        // The loading row has nothing to bind, so null entries are left exactly as inflated.
        if (bean != null) {
            ((TextView) holder.itemView.findViewById(R.id.notification_title)).setText(bean.getMSG_Title());
            ((TextView) holder.itemView.findViewById(R.id.notification_body)).setText(bean.getMSG_Body());
            ((TextView) holder.itemView.findViewById(R.id.notification_date)).setText(bean.getMSG_Date());
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}

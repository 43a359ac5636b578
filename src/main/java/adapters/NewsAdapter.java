/*
 * Binds a list of news items to a RecyclerView, one news_row per item filled with the item's title
 * and date. Tapping a row starts NewsDetails with that item attached. The adapter keeps a
 * reference to the caller's list, not a copy, so the list's current size and order are what the
 * RecyclerView shows.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvinex.R;
import com.lorvinex.activity.NewsDetails;
import com.lorvinex.bean.NewsBeanNew;

import java.util.ArrayList;

/** The news list: each row shows an item's title and date, and opens its details. */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<NewsBeanNew> news;
    private final Context context;

    public NewsAdapter(RecyclerView recyclerView, ArrayList<NewsBeanNew> news, Context context) {
        this.news = news;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created. Row
        // views are looked up by id on each bind rather than cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.news_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewsBeanNew bean = news.get(position);
        ((TextView) holder.itemView.findViewById(R.id.news_title)).setText(bean.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.news_date)).setText(bean.getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity. The bean travels in the "data" extra, so NewsBeanNew must be
                // Serializable or Parcelable for putExtra to accept it.
                context.startActivity(new Intent(context, NewsDetails.class).putExtra("data", bean)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public int getItemCount() {
        return news.size();
    }
}

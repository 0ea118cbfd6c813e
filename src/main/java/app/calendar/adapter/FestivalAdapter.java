/*
 * Adapts a caller-supplied list of `LabeledText` to `RecyclerView` rows. `onCreateViewHolder`
 * inflates a row and wraps it in `FestivalViewHolder`, and `onBindViewHolder` fills that holder
 * from the item at the same position.
 */
package app.calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarira.tamilcalendar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.calendar.model.LabeledText;
import app.common.util.StringUtils;

/**
 * Binds each LabeledText to an item_festival row: label in the name view, day of month (plus
 * detail when present) in the day view.
 */
public class FestivalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so the row count and binding read whatever the list holds at the time;
     * changes need the usual `notify` calls to show.
     */
    public List<LabeledText> festivals;

    public FestivalAdapter(List<LabeledText> festivals) {
        this.festivals = festivals;
    }

    public class FestivalViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView dayView;

        public FestivalViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.contact_name);
            dayView = (TextView) view.findViewById(R.id.message_button);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_festival, parent, false);

        return new FestivalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FestivalViewHolder holder = (FestivalViewHolder) viewHolder;

        LabeledText item = festivals.get(position);
        holder.nameView.setText(item.label);
        String detail = StringUtils.emptyIfNull(item.detail);
        // Expects `value` as dd-MM-yyyy, the same shape `CalendarAdapter` uses for its database
        // keys.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Stays 0 when `value` is empty or fails to parse, so the row then shows "0".
        int date = 0;

        if(!StringUtils.isEmpty(item.value)) {
            try {
                Date dt = sdf.parse(item.value);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dt);
                date = calendar.get(Calendar.DAY_OF_MONTH);
            } catch(ParseException e) {
                e.printStackTrace();
            }
        }

        // A value whose day part is "07" with a non-empty `detail` shows "7, " followed by
        // `detail`; without `detail` it shows just "7".
        if(!StringUtils.isEmpty(detail)) {
            holder.dayView.setText(date +", "+ detail);
        }
        else {
            holder.dayView.setText(String.valueOf(date));
        }
    }

    @Override
    public int getItemCount() {
        return festivals.size();
    }
}

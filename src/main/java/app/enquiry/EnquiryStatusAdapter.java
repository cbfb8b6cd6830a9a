/*
 * Spinner adapter for enquiry statuses that shows each status name beside a small circle tinted in
 * that status's colour. The superclass holds only the names, so getPosition can find a status by
 * its display name, while the views read the full EnquiryStatus objects from statuses at the same
 * index. Both lists are built in the same order from one input list.
 */
package app.enquiry;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Logger2;
import app.util.ViewUtils;
import co.classplus.app.data.model.enquiry.EnquiryStatus;
import co.thor.irjez.R;

import java.util.ArrayList;

public class EnquiryStatusAdapter extends ArrayAdapter<String> {

    public ArrayList<EnquiryStatus> statuses;
    public Context context;

    /**
     * Names are pulled out in a static helper because the superclass needs its list in the super
     * call, before any field is set.
     */
    public EnquiryStatusAdapter(Context context, ArrayList<EnquiryStatus> statuses) {
        super(context, R.layout.item_enquiry_options, getStatusNames(statuses));
        this.context = context;
        this.statuses = statuses;
    }

    public static ArrayList<String> getStatusNames(ArrayList<EnquiryStatus> statuses) {
        ArrayList<String> options = new ArrayList<>();
        for (EnquiryStatus status : statuses) {
            options.add(status.getName());
        }
        return options;
    }

    /**
     * The closed view and the dropdown rows share this layout; a recycled row is reused, and its
     * text, icon size and tint are set again each time.
     */
    public final View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.item_enquiry_options, null);
        }

        EnquiryStatus enquiryStatus = statuses.get(position);

        TextView text = row.findViewById(R.id.tv_option);
        text.setText(enquiryStatus.getName());

        ImageView image = row.findViewById(R.id.iv_option);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // The icon is forced to 15 by 15 dp, converted to pixels.
        layoutParams.width = ViewUtils.dpToPx(15.0F);
        layoutParams.height = ViewUtils.dpToPx(15.0F);
        image.setLayoutParams(layoutParams);
        image.setImageDrawable(Logger2.getDrawable(R.drawable.shape_circle_color_primary, context));
        // Color.parseColor throws IllegalArgumentException for a code it cannot parse, so each
        // status needs a valid colour string.
        image.setColorFilter(Color.parseColor(enquiryStatus.getColorCode()));

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}

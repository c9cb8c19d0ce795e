// Stands in for the androidx.databinding runtime, which no registry serves.
package androidx.databinding.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The list adapter that bindings set on spinners: each item shown as text in a row of resourceId
 * (dropDownResourceId in the drop-down), in its TextView textViewResourceId (0: the row itself).
 */
public class ObservableListAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int mResourceId;
    private final int mDropDownResourceId;
    private final int mTextViewResourceId;
    private final LayoutInflater mLayoutInflater;
    private List<T> mList;

    public ObservableListAdapter(Context context, List<T> list, int resourceId, int dropDownResourceId,
            int textViewResourceId) {
        mContext = context;
        mResourceId = resourceId;
        mDropDownResourceId = dropDownResourceId;
        mTextViewResourceId = textViewResourceId;
        mLayoutInflater = resourceId == 0 ? null : LayoutInflater.from(context);
        mList = list;
    }

    /**
     * Unlike the androidx class, this stub does not register a change callback when the list is an
     * ObservableList, so changes made inside the same list do not update the view. Only passing a
     * different list object calls notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        if (mList == list) {
            return;
        }
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewForResource(mResourceId, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getViewForResource(mDropDownResourceId, position, convertView, parent);
    }

    private View getViewForResource(int resourceId, int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = resourceId == 0 ? new TextView(mContext) : mLayoutInflater.inflate(resourceId, parent, false);
        }
        TextView text = mTextViewResourceId == 0 ? (TextView) view : (TextView) view.findViewById(mTextViewResourceId);
        T value = mList.get(position);
        text.setText(value instanceof CharSequence ? (CharSequence) value : String.valueOf(value));
        return view;
    }
}

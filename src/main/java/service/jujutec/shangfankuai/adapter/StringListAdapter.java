/*
 * Shows a list of strings, one per row, in the name text view of the usb_item layout. A static
 * NameHolder kept as each row's tag saves the view lookup when rows are recycled.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import service.jujutec.shangfankuai.R;

public class StringListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied, so the caller's later changes show after
     * the list is notified.
     */
    private ArrayList<String> items;
    /**
     * Stored but not read after the constructor, which uses it only to get the inflater.
     */
    private Context context;

    public StringListAdapter( Context context , ArrayList<String> items)
    {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem( int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId( int position)
    {
        return position;
    }
    @Override
    public View getView( int position , View convertView , ViewGroup parent)
    {
        NameHolder holder;
        // The first inflation stores the TextView in a NameHolder tag; recycled rows reuse it.
        if(convertView == null){
            convertView = inflater.inflate( R.layout.usb_item , null);
            holder = new NameHolder();
            holder.nameView = (TextView) convertView.findViewById( R.id.name );
            convertView.setTag(holder);
        }else {
            holder = (NameHolder) convertView.getTag();
        }
        // Sets the text on every bind, so a recycled row never keeps its old string.
        holder.nameView.setText( items.get( position ) );
        return convertView;
    }

    public static class NameHolder
    {
        public TextView nameView;
    }
}

/*
 * Shows restaurant tables in a grid. Each cell shows the table id (with "/name" when the name is
 * non-empty), a type label, a person count, and a background colour picked by status. getView
 * chooses one of three bind methods by status string: "0" gives table_null, "2" gives table_stop
 * and "1" gives table_using. The three methods differ only in that colour and in the log line in
 * the stopped case. One selected position, set through setSeclection, shows a marker image on that
 * cell.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.TableManage;

public class TableAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list directly.
     */
    private List<TableManage> tables = new ArrayList<TableManage>();
    private LayoutInflater inflater;
    /**
     * -1 marks no selection, since list positions start at 0.
     */
    private int selectedPosition = -1;
    Context context;
    public TableAdapter(Context context,List<TableManage> tables) {
        this.tables = tables;
        this.context=context;
        // The inflater is made only when context is non-null. With a null context, getView throws
        // NullPointerException the first time it must inflate a cell.
        if(context!=null){
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public Object getItem(int position) {
        return tables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableHolder tableHolder = null;
        // The first inflation caches the five views in a TableHolder tag; recycled cells read them
        // from it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gird, null);
            tableHolder = new TableHolder();
            tableHolder.tableIdView = (TextView) convertView.findViewById(R.id.dishesclassify);
            tableHolder.personNumsView= (TextView) convertView.findViewById(R.id.pic);
            tableHolder.typeView=(TextView)convertView.findViewById(R.id.order_numtoal);
            tableHolder.containerLayout=(RelativeLayout) convertView.findViewById(R.id.rela1);
            tableHolder.selectImage = (ImageView)convertView.findViewById(R.id.select);
            convertView.setTag(tableHolder);
        } else {
            tableHolder = (TableHolder) convertView.getTag();
        }
        // Visibility is set both ways on every bind, because a recycled cell may still show the
        // marker from another position.
        if (selectedPosition == position) {
            tableHolder.selectImage.setVisibility(View.VISIBLE);
        } else {
            tableHolder.selectImage.setVisibility(View.GONE);
        }
        // Status is matched with equals, so a null status throws NullPointerException. A status
        // other than "0", "1" or "2" binds nothing, leaving a recycled cell's old text and colour.
        if(tables.get(position).getStatus().equals("0")){
            bindNullTable(position,tableHolder);
        }else if(tables.get(position).getStatus().equals("2")){
            bindStoppedTable(position,tableHolder);
        }else if(tables.get(position).getStatus().equals("1")){
            bindUsingTable(position,tableHolder);
        }
        return convertView;
    }

    /**
     * Binds an in-use table with the table_using colour. The label is the id alone when the name
     * is empty, else "id/name": id "5" with name "A" gives "5/A". Type "1" shows 大厅, "0" shows 包间
     * and "2" shows 其他. Any other type leaves the previous text. The person count gets a "/人"
     * suffix.
     */
    private void bindUsingTable(int position,TableHolder tableHolder) {

        // A null name throws NullPointerException here; only the empty string gives the id-only
        // label.
        if(tables.get(position).getTable_name().equals("")){
            tableHolder.tableIdView.setText(tables.get(position).getTable_id());
            if(tables.get(position).getTable_type().equals("1")){
                tableHolder.typeView.setText("大厅");
            }else if(tables.get(position).getTable_type().equals("0")){
                tableHolder.typeView.setText("包间");
            }else if(tables.get(position).getTable_type().equals("2")){
                tableHolder.typeView.setText("其他");
            }
            tableHolder.personNumsView.setText(tables.get(position).getPerson_nums()+"/人");
            tableHolder.containerLayout.setBackgroundResource(R.color.table_using);
        }else{
            tableHolder.tableIdView.setText(tables.get(position).getTable_id()+"/"+tables.get(position).getTable_name());
            if(tables.get(position).getTable_type().equals("1")){
                tableHolder.typeView.setText("大厅");
            }else if(tables.get(position).getTable_type().equals("0")){
                tableHolder.typeView.setText("包间");
            }else if(tables.get(position).getTable_type().equals("2")){
                tableHolder.typeView.setText("其他");
            }
            tableHolder.personNumsView.setText(tables.get(position).getPerson_nums()+"/人");
            tableHolder.containerLayout.setBackgroundResource(R.color.table_using);
        }

    }

    /**
     * Same label, type and count rules as bindUsingTable, but with the table_stop colour.
     */
    private void bindStoppedTable(int position,TableHolder tableHolder) {

        if(tables.get(position).getTable_name().equals("")){
            tableHolder.tableIdView.setText(tables.get(position).getTable_id());
            if(tables.get(position).getTable_type().equals("1")){
                tableHolder.typeView.setText("大厅");
            }else if(tables.get(position).getTable_type().equals("0")){
                tableHolder.typeView.setText("包间");
            }else if(tables.get(position).getTable_type().equals("2")){
                tableHolder.typeView.setText("其他");
            }
            tableHolder.personNumsView.setText(tables.get(position).getPerson_nums()+"/人");
            tableHolder.containerLayout.setBackgroundResource(R.color.table_stop);
        }else{
            // Only a stopped table with a non-empty name is logged.
            Log.i("TableAdapter","桌台名称："+tables.get(position).getTable_name());
            tableHolder.tableIdView.setText(tables.get(position).getTable_id()+"/"+tables.get(position).getTable_name());
            if(tables.get(position).getTable_type().equals("1")){
                tableHolder.typeView.setText("大厅");
            }else if(tables.get(position).getTable_type().equals("0")){
                tableHolder.typeView.setText("包间");
            }else if(tables.get(position).getTable_type().equals("2")){
                tableHolder.typeView.setText("其他");
            }
            tableHolder.personNumsView.setText(tables.get(position).getPerson_nums()+"/人");
            tableHolder.containerLayout.setBackgroundResource(R.color.table_stop);
        }
    }

    /**
     * Same label, type and count rules as bindUsingTable, but with the table_null colour for
     * status "0".
     */
    private void bindNullTable(int position,TableHolder tableHolder) {

        if(tables.get(position).getTable_name().equals("")){
            tableHolder.tableIdView.setText(tables.get(position).getTable_id());
            if(tables.get(position).getTable_type().equals("1")){
                tableHolder.typeView.setText("大厅");
            }else if(tables.get(position).getTable_type().equals("0")){
                tableHolder.typeView.setText("包间");
            }else if(tables.get(position).getTable_type().equals("2")){
                tableHolder.typeView.setText("其他");
            }
            tableHolder.personNumsView.setText(tables.get(position).getPerson_nums()+"/人");
            tableHolder.containerLayout.setBackgroundResource(R.color.table_null);
        }else{
            tableHolder.tableIdView.setText(tables.get(position).getTable_id()+"/"+tables.get(position).getTable_name());
            if(tables.get(position).getTable_type().equals("1")){
                tableHolder.typeView.setText("大厅");
            }else if(tables.get(position).getTable_type().equals("0")){
                tableHolder.typeView.setText("包间");
            }else if(tables.get(position).getTable_type().equals("2")){
                tableHolder.typeView.setText("其他");
            }
            tableHolder.personNumsView.setText(tables.get(position).getPerson_nums()+"/人");
            tableHolder.containerLayout.setBackgroundResource(R.color.table_null);
        }
    }

    /**
     * Holds one cell's views so each bind skips findViewById.
     */
    class TableHolder {
        private RelativeLayout containerLayout;
        private TextView tableIdView;
        private TextView personNumsView;
        private TextView typeView;
        private ImageView selectImage;
    }

    /**
     * 设置选中的position
     *
     * @param position
     */
    public void setSeclection(int position) {
        // Only stores the position. The marker moves on the next redraw, such as after
        // notifyDataSetChanged. -1, or any position outside the list, hides it on every cell.
        selectedPosition = position;
    }
}

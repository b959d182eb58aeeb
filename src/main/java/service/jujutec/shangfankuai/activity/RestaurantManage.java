/*
 * Shows the restaurant management menu, a set of table rows that each open one management area.
 * onCreate sets the layout, then findViews looks up the rows and setListeners gives each row its
 * own listener class, built with this activity. The left layout view gets a listener the same way.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;

import service.jujutec.shangfankuai.R;

public class RestaurantManage extends MyStandardActivity {

    private TableRow ctytRow;
    private TableRow cpflRow;
    private TableRow vipRow;
    private TableRow staffRow;
    private TableRow staffPreRow;
    private TableRow tixianRow;
    private TableRow tableRow;
    private TableRow waimaiRow;
    private TableRow meituanRow;
    /**
     * Kept as a plain View, so the element with id layout_left can be any view type.
     */
    private View leftLayout;
    
    /**
     * Must run after setContentView; each id must exist and be a TableRow in the layout, or the
     * cast throws ClassCastException.
     */
    protected void findViews() {
        ctytRow = (TableRow) findViewById(R.id.ctyt_manage);
        cpflRow = (TableRow) findViewById(R.id.cpfl_manage);
        vipRow = (TableRow) findViewById(R.id.vip_manage);
        staffRow = (TableRow) findViewById(R.id.staff_manage);
        staffPreRow = (TableRow) findViewById(R.id.staffpre_manage);
        tixianRow = (TableRow) findViewById(R.id.tixian_manage);
        tableRow = (TableRow) findViewById(R.id.table_manage);
        waimaiRow = (TableRow) findViewById(R.id.waimai_manage);
        meituanRow = (TableRow) findViewById(R.id.meituan_yanquan_manage);

        leftLayout = findViewById(R.id.layout_left);
    }

    /**
     * Each row gets a distinct listener class rather than one switch; a row id missing from the
     * layout leaves its field null and throws NullPointerException here.
     */
    protected void setListeners() {
        leftLayout.setOnClickListener(new LeftLayoutClickListener(this));

        ctytRow.setOnClickListener(new CtytClickListener(this));
        cpflRow.setOnClickListener(new CpflClickListener(this));
        vipRow.setOnClickListener(new VipClickListener(this));
        staffRow.setOnClickListener(new StaffClickListener(this));
        staffPreRow.setOnClickListener(new StaffPreClickListener(this));
        tixianRow.setOnClickListener(new TixianClickListener(this));
        tableRow.setOnClickListener(new TableClickListener(this));
        waimaiRow.setOnClickListener(new WaimaiClickListener(this));
        meituanRow.setOnClickListener(new MeituanClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_manage);

        // Listeners need the rows that findViews assigns, so this order is required.
        findViews();
        setListeners();
    }
}

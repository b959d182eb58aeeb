/*
 * TimerTask that calls queryNewOrders on the owning QueryOrderService each time the timer fires.
 */
package service.jujutec.shangfankuai.service;

import java.util.TimerTask;

class QueryOrderTimerTask extends TimerTask {

    private final QueryOrderService service;

    QueryOrderTimerTask(QueryOrderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.queryNewOrders();
    }
}

/*
 * Collects receive-detail records page by page. A page of exactly 99 records counts as full and
 * triggers loading page + 1, while a shorter page ends the chain by calling updateRevenue.
 */
package service.jujutec.shangfankuai.tablemanager;

import java.util.List;

import service.jujutec.shangfankuai.bean.ReceiveDetail;
import service.jujutec.shangfankuai.request.DataFetcher;

class ReceiveDetailCallback implements DataFetcher.ResultCallback<Object> {
    final HomeActivity activity;
    private final int page;

    ReceiveDetailCallback(HomeActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(String retrievePath, Object dataResult) {
        ReceiveDetail result = (ReceiveDetail) dataResult;
        if (result.getResponse().getResultFlag() == 0) {
            List<ReceiveDetail.Response.ReceiveDetais> details = result.getResponse().getReceiveDetailList();
            //判断并加载下一条数据
            if ((details.size()) == 99) {
                // Page 1 clears earlier results so a fresh load does not append to old data. For
                // example, with 99 records and then 40, the list ends at 139 and updateRevenue
                // runs once.
                if (page == 1) activity.receiveDetails.clear();
                activity.receiveDetails.addAll(details);
                activity.loadReceiveDetails(page + 1);
            } else {
                if (page == 1) activity.receiveDetails.clear();
                activity.receiveDetails.addAll(details);
                activity.updateRevenue();
            }
        } else if (page != 1) {
            // On a failed result flag, pages after the first still show the records gathered so
            // far; a failure on page 1 leaves everything unchanged.
            activity.updateRevenue();
        }
    }

    @Override
    public void onFailure(String path, Exception e) {
        // A request failure follows the same page rule.
        if (page != 1) {
            activity.updateRevenue();
        }
    }
}

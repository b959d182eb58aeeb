/*
 * Handler that passes the service's result field to an open report screen, picked by message code.
 * Code 1 uses ReporPayActivity.getInstance(), and codes 2 and 3 look up fixed names through
 * ReportService.GetActivity. Codes 4, 5 and 6 look up service.activityName, so that field must be
 * set before those messages are sent. A lookup that returns null is skipped, and any other code
 * does nothing.
 */
package service.jujutec.shangfankuai.service;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.activity.ReporPayActivity;

class ReportRefreshHandler extends Handler {

    private final ReportService service;

    ReportRefreshHandler(ReportService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ReporPayActivity payActivity = ReporPayActivity.getInstance();
                if (payActivity != null) payActivity.refresh(service.result);
                break;
            case 2:
                if (ReportService.GetActivity("MoreTransfActivity") != null)
                    ReportService.GetActivity("MoreTransfActivity").refresh(service.result);
                break;
            case 3:
                if (ReportService.GetActivity("ReportEmployeeActivity") != null)
                    ReportService.GetActivity("ReportEmployeeActivity").refresh(service.result);
                break;
            case 4:
                if (ReportService.GetActivity(service.activityName) != null)
                    ReportService.GetActivity(service.activityName).refresh(service.result);
                break;
            case 5:
            case 6:
                if (ReportService.GetActivity(service.activityName) != null)
                    ReportService.GetActivity(service.activityName).refresh(service.result);
                break;

        }
    }
}

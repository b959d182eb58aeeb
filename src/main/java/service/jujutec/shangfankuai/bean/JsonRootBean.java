/*
 * Wraps one Response value, read and replaced through its getter and setter.
 */
package service.jujutec.shangfankuai.bean;

public class JsonRootBean {
    private Response Response;

    public Response getResponse() {
        return Response;
    }

    public void setResponse(Response Response) {
        this.Response = Response;
    }
}

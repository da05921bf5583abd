package network;

import message_jaltatec.BaseMessage;

/** The name payment sends its requests by: {@link NetworkClient}; true when the request went out. */
public class RequestQueue extends NetworkClient {
    private static final RequestQueue INSTANCE = new RequestQueue();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public boolean enqueue(BaseMessage request) {
        return send(request);
    }
}

package app.media;

public interface ResultCallback {

    /**
     * Single-method callback that receives one result value.
     */
    void onResult(w.o.b.p result);
}

package DQuAKCZ_jaltatec;

/** The signed-in user's id (store.UserStore), blank before sign-in. */
public class c3bqYGd_jaltatec_2 {
    public static String iMr4Vqr_jaltatec() {
        return store.UserStore.getInstance().getUser().uid;
    }
}

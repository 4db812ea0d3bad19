package app.http.HPSocket;

public class HPSocketConstants {
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
}

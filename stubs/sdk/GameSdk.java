// Stand-in for the sign-in, reward-ad and analytics services: answers as a test sets it.
package sdk;

public class GameSdk {
    public static boolean signedIn, adWatched;

    public static boolean login() {
        return signedIn;
    }

    public static boolean showRewardAd() {
        return adWatched;
    }

    public static void logEvent(String event) {
        System.out.println("event " + event);
    }
}

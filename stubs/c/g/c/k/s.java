// Stand-in for Firebase's GoogleAuthCredential (not served): the Google ID token (and access token).
package c.g.c.k;

public class s {
    public final String a;
    public final String b;

    public s(String idToken, String accessToken) {
        this.a = idToken;
        this.b = accessToken;
    }
}

// Stand-in for Firebase's Path (not served): a location, kept as "/a/b" ("/" for the root).
package c.g.c.m.o;

public class l {
    private final String path;

    public l(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                sb.append('/').append(part);
            }
        }
        this.path = sb.length() == 0 ? "/" : sb.toString();
    }

    @Override
    public String toString() {
        return path;
    }
}

// Stand-in for pjsua2's ContainerNode: a JSON object (values read by name) or array (values read in
// order, names ignored) of a JsonDocument.
package org.pjsip.pjsua2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContainerNode {

    private final JSONObject object;
    private final JSONArray array;
    private int readCount;

    ContainerNode(JSONObject object) {
        this.object = object;
        this.array = null;
    }

    ContainerNode(JSONArray array) {
        this.object = null;
        this.array = array;
    }

    public boolean hasUnread() {
        return readCount < (array != null ? array.length() : object.length());
    }

    private Object next(String name) throws Exception {
        if (array != null) {
            if (readCount >= array.length())
                throw new Exception("no more elements to read for " + name);
            return array.get(readCount++);
        }
        // Objects are read by name in any order here, while pjsua2 reads them in written order and
        // fails when the next element's name differs.
        if (!object.has(name))
            throw new Exception(name + " not found");
        readCount++;
        return object.get(name);
    }

    private void put(String name, Object value) throws Exception {
        if (array != null)
            array.put(value);
        else
            object.put(name, value);
    }

    public ContainerNode readContainer(String name) throws Exception {
        Object v = next(name);
        if (!(v instanceof JSONObject))
            throw new Exception(name + " is not a container");
        return new ContainerNode((JSONObject) v);
    }

    public ContainerNode readArray(String name) throws Exception {
        Object v = next(name);
        if (!(v instanceof JSONArray))
            throw new Exception(name + " is not an array");
        return new ContainerNode((JSONArray) v);
    }

    public String readString(String name) throws Exception {
        // Any value type becomes text here, while pjsua2 raises an error on a type mismatch.
        return String.valueOf(next(name));
    }

    public int readInt(String name) throws Exception {
        return ((Number) next(name)).intValue();
    }

    public boolean readBool(String name) throws Exception {
        return (Boolean) next(name);
    }

    public StringVector readStringVector(String name) throws Exception {
        ContainerNode node = readArray(name);
        StringVector v = new StringVector();
        while (node.hasUnread())
            v.add(node.readString(name));
        return v;
    }

    public ContainerNode writeNewContainer(String name) throws Exception {
        JSONObject o = new JSONObject();
        put(name, o);
        return new ContainerNode(o);
    }

    public ContainerNode writeNewArray(String name) throws Exception {
        JSONArray a = new JSONArray();
        put(name, a);
        return new ContainerNode(a);
    }

    public void writeString(String name, String value) throws Exception {
        put(name, value == null ? "" : value);
    }

    public void writeInt(String name, int value) throws Exception {
        put(name, value);
    }

    public void writeBool(String name, boolean value) throws Exception {
        put(name, value);
    }

    public void writeStringVector(String name, StringVector value) throws Exception {
        ContainerNode node = writeNewArray(name);
        for (String s : value)
            node.writeString(name, s);
    }
}

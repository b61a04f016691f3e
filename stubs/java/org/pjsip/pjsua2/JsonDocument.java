// Stand-in for pjsua2's JsonDocument: a JSON file whose root container PersistentObjects read and write.
package org.pjsip.pjsua2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class JsonDocument {

    private JSONObject root = new JSONObject();
    private ContainerNode rootNode = new ContainerNode(root);

    public void loadFile(String filename) throws Exception {
        String text = new String(Files.readAllBytes(new File(filename).toPath()), StandardCharsets.UTF_8);
        root = new JSONObject(text);
        rootNode = new ContainerNode(root);
    }

    public void saveFile(String filename) throws Exception {
        FileOutputStream out = new FileOutputStream(filename);
        try {
            out.write(root.toString(2).getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    public ContainerNode getRootContainer() {
        return rootNode;
    }

    /**
     * Only writing has a shortcut here, while pjsua2 documents also offer readObject, so loading
     * goes through getRootContainer.
     */
    public void writeObject(PersistentObject obj) throws Exception {
        obj.writeObject(rootNode);
    }

    public ContainerNode writeNewContainer(String name) throws Exception {
        return rootNode.writeNewContainer(name);
    }

    public ContainerNode writeNewArray(String name) throws Exception {
        return rootNode.writeNewArray(name);
    }

    public void delete() {
        root = new JSONObject();
        rootNode = new ContainerNode(root);
    }
}

package kr.co.dallavex.hcmandroid.sip;

import java.util.ArrayList;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.ContainerNode;

/**
 * An account config with its buddies, as saved in one element of the "accounts" array of pjsua2.json.
 */
class MyAccountConfig {
    public AccountConfig accCfg = new AccountConfig();
    public ArrayList<BuddyConfig> buddyCfgs = new ArrayList<BuddyConfig>();

    /**
     * Reads the next account element of the array node.
     */
    public void readObject(ContainerNode node) throws Exception {
        ContainerNode acc_node = node.readContainer("Account");
        accCfg.readObject(acc_node);
        ContainerNode buddies_node = acc_node.readArray("buddies");
        buddyCfgs.clear();
        while (buddies_node.hasUnread()) {
            BuddyConfig bud_cfg = new BuddyConfig();
            bud_cfg.readObject(buddies_node);
            buddyCfgs.add(bud_cfg);
        }
    }

    public void writeObject(ContainerNode node) throws Exception {
        ContainerNode acc_node = node.writeNewContainer("Account");
        accCfg.writeObject(acc_node);
        ContainerNode buddies_node = acc_node.writeNewArray("buddies");
        for (int j = 0; j < buddyCfgs.size(); j++) {
            buddyCfgs.get(j).writeObject(buddies_node);
        }
    }
}

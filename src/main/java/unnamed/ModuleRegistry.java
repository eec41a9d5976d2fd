/*
 * Holds a one-time list of Initializable modules and runs their init methods once, in registration
 * order.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModuleRegistry{
    private static final Set<Initializable> initializers = new LinkedHashSet<Initializable>();
    private static int initialized = 0;

    public static synchronized void register(Initializable... instances){
        // Registration is allowed only while the set is empty; a second register call after
        // modules are present throws.
        if(initializers.size() > 0){
            throw new IllegalStateException();
        }
        for(Initializable initializable: instances){
            initializers.add(initializable);
        }
    }

    public static void initAll(){
        // Once the flag is set, later calls do nothing; if an init throws, the flag stays unset
        // and the next call starts again from the first module.
        if(initialized < 1){
            for(Initializable item: initializers){
                item.init();
            }
            initialized = 1;
        }
    }

    public static interface Initializable{
        public void init();
    }
}

/*
 * Checks BaseViewmodel's listener bookkeeping, using an anonymous subclass and a listener that
 * records each value it hears.
 */
package puzzle.shroomycorp.com.puzzle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import puzzle.shroomycorp.com.puzzle.viewmodels.BaseViewmodel;
import puzzle.shroomycorp.com.puzzle.viewmodels.PropertyChangedListener;

public class BaseViewmodelTest {

    @Test
    public void listenersHearTheirOwnPropertyOnceUntilRemoved() {
        BaseViewmodel viewmodel = new BaseViewmodel() {
        };
        List<Object> heard = new ArrayList<>();
        PropertyChangedListener<Object> listener = heard::add;

        // Firing with no listeners, and removing a listener that was never added, must both pass
        // without effect.
        viewmodel.firePropertyChange("imagesUpdated", 0);
        viewmodel.removePropertyChangeListener("imagesUpdated", listener);
        // Added twice, the listener must still hear value 1 only once; it must not hear the other
        // property's 2, or the 3 fired after removal.
        viewmodel.addPropertyChangeListener("imagesUpdated", listener);
        viewmodel.addPropertyChangeListener("imagesUpdated", listener);
        viewmodel.firePropertyChange("imagesUpdated", 1);
        viewmodel.firePropertyChange("other", 2);
        viewmodel.removePropertyChangeListener("imagesUpdated", listener);
        viewmodel.firePropertyChange("imagesUpdated", 3);

        assertEquals(Arrays.asList(1), heard);
    }
}

// Stand-in for AndroidX fragment's DefaultSpecialEffectsController (outside code): its shrunk lambda
// that applies an operation's container changes.
package androidx.fragment.app;

public class DefaultSpecialEffectsController extends SpecialEffectsController {
    public static void c(DefaultSpecialEffectsController controller, SpecialEffectsController.Operation operation) {
        controller.applyContainerChanges(operation);
    }
}

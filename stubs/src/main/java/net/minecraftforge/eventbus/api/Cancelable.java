// Stand-in for Forge's @Cancelable: marks event types whose posting can be cancelled (inherited by subclasses).
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cancelable {
}

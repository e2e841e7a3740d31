// Stand-in for FML's FMLCommonSetupEvent: common setup, posted on the MOD bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}

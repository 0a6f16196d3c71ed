/* Stand-in for Forge 14.23: posted once the server has stopped. */
package net.minecraftforge.fml.common.event;

public class FMLServerStoppedEvent {}

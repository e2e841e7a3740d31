/*
 * Tests the two astral particle option types: the spark parses its command text and rejects a
 * non-number, and the mote keeps its values and type through a network buffer.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.FriendlyByteBuf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ParticleOptionsTest {

    /** The command text follows the particle id, so it starts with a space. */
    @Test
    void sparkReadsCommandTextAndRefusesMalformedText() throws CommandSyntaxException {
        // Four numbers follow: three form the vector and the last the scalar; a non-number in the
        // third place throws CommandSyntaxException.
        AstralSparkOptions spark = AstralSparkOptions.DESERIALIZER.m_5739_(AstralSparkOptions.type(),
                new StringReader(" 1.0 0.5 0.25 2.0"));
        assertEquals(new Vector3f(1.0f, 0.5f, 0.25f), spark.m_252837_());
        assertEquals(2.0f, spark.m_175804_());
        assertThrows(CommandSyntaxException.class, () -> AstralSparkOptions.DESERIALIZER.m_5739_(
                AstralSparkOptions.type(), new StringReader(" 1.0 0.5 x 2.0")));
    }

    @Test
    void moteSurvivesTheNetworkBuffer() {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // The mote is written to a buffer and read back through its deserializer; vector, scalar
        // and particle type must all survive.
        new AstralMoteOptions(new Vector3f(0.2f, 0.4f, 0.6f), 0.75f).m_7711_(buf);
        AstralMoteOptions back = AstralMoteOptions.DESERIALIZER.m_6507_(AstralMoteOptions.type(), buf);
        assertEquals(new Vector3f(0.2f, 0.4f, 0.6f), back.m_252837_());
        assertEquals(0.75f, back.m_175804_());
        assertSame(AstralMoteOptions.type(), back.m_6012_());
    }
}

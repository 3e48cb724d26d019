// Stand-in for Minecraft's BufferBuilder: keeps each vertex so that what was drawn can be read back.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class BufferBuilder implements VertexConsumer {
	/**
	 * Minecraft's BufferBuilder packs vertices into native memory; this stub keeps each vertex as
	 * an object in this public list instead.
	 */
	public final List<Vertex> vertices = new ArrayList<>();

	public static class Vertex {
		public Vector3f position;
		public Vector4f color;
		public float u, v;
		public int overlay, light;
		public Vector3f normal;
	}

	private Vertex last() {
		return vertices.get(vertices.size() - 1);
	}

	@Override
	public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
		Vertex vertex = new Vertex();
		vertex.position = pose.transformPosition(x, y, z, new Vector3f());
		vertices.add(vertex);
		return this;
	}

	@Override
	public VertexConsumer setColor(float red, float green, float blue, float alpha) {
		last().color = new Vector4f(red, green, blue, alpha);
		return this;
	}

	@Override
	public VertexConsumer setUv(float u, float v) {
		last().u = u;
		last().v = v;
		return this;
	}

	@Override
	public VertexConsumer setOverlay(int overlay) {
		last().overlay = overlay;
		return this;
	}

	@Override
	public VertexConsumer setLight(int light) {
		last().light = light;
		return this;
	}

	@Override
	public VertexConsumer setNormal(float x, float y, float z) {
		last().normal = new Vector3f(x, y, z);
		return this;
	}
}

package com.calverio.framework.render;

import com.calverio.framework.impl.GLGame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class for loading 3d wavefront models In .OBJ format. Models loaded through
 * this class are not optimized in anyway, alternatively, resulting model vertex
 * count maybe be up to 3 times the OBJ vertex count and thus the coder needs to
 * be mindful of model complexity!
 */
public class ObjLoader {

	/**
	 * Convenience method. Handles appropriate conversion of -ve vertex indices.
	 */
	static int parseIndex(String indexElement, int indexMax) {
		// OBJ indices start at 1; negative ones count back from the entries read so far, so -1
		// means the latest entry.
		int index = Integer.parseInt(indexElement);
		if (index < 0)
			index += indexMax;
		else
			index--;
		return index;
	}

	/**
	 * Generates a new Mesh (position, texture, normal) by parsing a 3d wavefront
	 * model (OBJ format).
	 * 
	 * @param assetPath
	 *            the path to the asset (including file extension!).
	 * @return new Mesh.
	 */
	public static Mesh loadModel(GLGame game, String assetPath) {
		InputStream fis = null;

		try {
			fis = game.getFileIO().open(assetPath);
			List<String> lines = readLines(fis);
			// Buffers are sized by line count, the most any line type can need, so no growth is
			// required while parsing.
			float[] vertices = new float[lines.size() * 3];
			float[] normals = new float[lines.size() * 3];
			float[] uvs = new float[lines.size() * 2];
			int vCount = 0, vnCount = 0, vtCount = 0, faceCount = 0;
			int[] faces = new int[lines.size() * 3];
			int[] normalFaces = new int[lines.size() * 3];
			int[] uvFaces = new int[lines.size() * 3];
			int vPos = 0, vnPos = 0, vtPos = 0, facesPos = 0;

			// Step through and parse the OBJ..
			for (int index = 0; index < lines.size(); index++) {
				String line = lines.get(index);

				if (line.startsWith("v ")) {
					String[] tokens = line.split("[ ]+");

					vertices[vPos] = Float.parseFloat(tokens[1]); // x
					vertices[vPos + 1] = Float.parseFloat(tokens[2]); // y
					vertices[vPos + 2] = Float.parseFloat(tokens[3]); // z
					// we only use x, y, z but obj provides w too.
					vPos += 3;

					vCount += 1;
				} else if (line.startsWith("vn ")) {
					String[] tokens = line.split("[ ]+");

					normals[vnPos] = Float.parseFloat(tokens[1]); // nx
					normals[vnPos + 1] = Float.parseFloat(tokens[2]); // ny
					normals[vnPos + 2] = Float.parseFloat(tokens[3]); // nz
					vnPos += 3;
					vnCount += 1;
				} else if (line.startsWith("vt")) {
					String[] tokens = line.split("[ ]+");
					uvs[vtPos] = Float.parseFloat(tokens[1]); // u
					uvs[vtPos + 1] = Float.parseFloat(tokens[2]); // v (opengl has inverse v)
					vtCount += 1;
					vtPos += 2;
				} else if (line.startsWith("f ")) {
					String[] tokens = line.split("[ ]+"); // [ ] means by a space.

					// For now we assume that all faces are made of standard triangles (e.g 3 vertices!)
					// We model a triangle from any wavefront face token.
					String[] vertexTokens = tokens[1].split("/"); // vertex[/texture][/normal]

					faces[facesPos] = parseIndex(vertexTokens[0], vCount); // vertex position
					if (vertexTokens.length > 2) normalFaces[facesPos] = parseIndex(vertexTokens[2], vnCount); // normal
					if (vertexTokens.length > 1) uvFaces[facesPos] = parseIndex(vertexTokens[1], vtCount); // uv.
					facesPos += 1;

					vertexTokens = tokens[2].split("/");
					faces[facesPos] = parseIndex(vertexTokens[0], vCount);
					if (vertexTokens.length > 2) normalFaces[facesPos] = parseIndex(vertexTokens[2], vnCount); // normal
					if (vertexTokens.length > 1) uvFaces[facesPos] = parseIndex(vertexTokens[1], vtCount);
					facesPos += 1;

					vertexTokens = tokens[3].split("/");
					faces[facesPos] = parseIndex(vertexTokens[0], vCount);
					if (vertexTokens.length > 2) normalFaces[facesPos] = parseIndex(vertexTokens[2], vnCount); // normal
					if (vertexTokens.length > 1) uvFaces[facesPos] = parseIndex(vertexTokens[1], vtCount);
					facesPos += 1;

					faceCount += 1;
				}
			}

			// We now have the faces geometry
			// loaded, but we need it expanded to
			// items we can pass to our Mesh.
			int elementsPerRecord = 3 + ((vtCount > 0) ? 2 : 0) + ((vnCount > 0) ? 3 : 0);
			float[] modelVertices = new float[faceCount * 3 * elementsPerRecord];
			int add = 0;
			for (int i = 0; i < faceCount * 3; i++) {
				// Vertices
				int index = faces[i] * 3;
				modelVertices[add++] = vertices[index];
				modelVertices[add++] = vertices[index + 1];
				modelVertices[add++] = vertices[index + 2];

				// Texture
				if (vtCount > 0) {
					index = uvFaces[i] * 2;
					modelVertices[add++] = uvs[index];
					// V is flipped because OBJ puts v=0 at the bottom while the texture is
					// addressed from the top.
					modelVertices[add++] = 1.0f - uvs[index + 1];
				}

				// Normals
				if (vnCount > 0) {
					index = normalFaces[i] * 3;
					modelVertices[add++] = normals[index];
					modelVertices[add++] = normals[index + 1];
					modelVertices[add++] = normals[index + 2];
				}
			}

			Mesh model;
			// The mesh has no indices; every face vertex is expanded into its own record.
			if (game.getGLGraphics().useVbo)
				model = new VboMesh(game.getGLGraphics(), faceCount * 3, 0,//
						false, vtCount > 0, vnCount > 0);
			else
				model = new Mesh(game.getGLGraphics(), faceCount * 3, 0,//
						false, vtCount > 0, vnCount > 0);
			model.setVertices(modelVertices, 0, modelVertices.length);
			return model;
		} catch (Exception ex) {
			// Any parse or IO failure, including a face that references a missing index, is
			// rethrown with the asset path.
			throw new RuntimeException("couldn't load '" + assetPath + "'", ex);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Reads all lines from an InputStream, skipping lines that start with '#'.
	 */
	static List<String> readLines(InputStream in) throws IOException {
		List<String> result = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line;
		while ((line = reader.readLine()) != null) {
			if (!line.startsWith("#")) result.add(line);
		}
		return result;
	}
}

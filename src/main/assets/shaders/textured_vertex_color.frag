precision mediump float;
uniform sampler2D sampler;
varying vec2 st;
varying vec4 color;

void main() {
    gl_FragColor = texture2D(sampler, st) * color;
}

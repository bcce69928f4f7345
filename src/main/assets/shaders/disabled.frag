precision mediump float;
uniform sampler2D sampler;
varying vec2 st;

void main() {
    vec4 color = texture2D(sampler, st);
    float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(vec3(gray), color.a * 0.5);
}
